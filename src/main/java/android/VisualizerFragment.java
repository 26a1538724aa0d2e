/*
 * Shows an audio visualizer whose layout is picked by the int argument "arg_type", colored from
 * stored preferences and bound to the audio session of the player held by PlayerHolder.
 * onCreateView must run first because it records the inflated layout id, which onViewCreated
 * switches on to tune that layout's visualizer widget. Each configured case then goes through
 * checkPermissionAndStart. That method either asks for RECORD_AUDIO and binds once
 * onRequestPermissionsResult reports a grant, or binds at once. The text and background colors
 * loaded when the view is created are written back to the same preference keys in onDestroy.
 */
package android;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.model.Stream;
import com.chibde.visualizer.BarVisualizer;
import com.chibde.visualizer.CircleBarVisualizer;
import com.chibde.visualizer.CircleVisualizer;
import com.chibde.visualizer.LineBarVisualizer;
import com.chibde.visualizer.LineVisualizer;
import com.chibde.visualizer.SquareBarVisualizer;

public class VisualizerFragment extends Fragment {

    public View rootView;
    public TextView titleView;
    /**
     * Layout resource id taken from "arg_type" in onCreateView; it is 0 until then and stays 0
     * when the fragment has no arguments.
     */
    public int visualizerLayout;
    /**
     * Left at 0 until onViewCreated loads it; onDestroy treats 0 as nothing to save.
     */
    public int textColor = 0;
    public int backgroundColor;

    /**
     * Holds a single entry, so the permission result only needs grantResults[0].
     */
    public static final String[] recordAudioPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Looks up the visualizer view and hands it the player's audio session id. It does nothing
     * when there is no player or no view, and any exception from the lookup or setPlayer is
     * swallowed, leaving the visualizer unbound.
     */
    public final void bindVisualizerPlayer() {
        com.google.android.exoplayer2.SimpleExoPlayer player = PlayerHolder.getInstance(getActivity()).player;
        Integer audioSessionId;
        // A null Integer marks a missing player, so one check below covers both cases.
        if (player == null) {
            audioSessionId = null;
        } else {
            audioSessionId = player.audioSessionId;
        }
        // getView() can be null when a permission result arrives after the view is gone.
        if (audioSessionId != null && getView() != null) {
            try {
                AudioVisualizerView audioVisualizerView = getView().findViewById(com.selvirel.audioskazki.R.id.visualizer);
                audioVisualizerView.setPlayer(audioSessionId);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(com.selvirel.audioskazki.R.id.rootContainer);
        titleView = view.findViewById(com.selvirel.audioskazki.R.id.title);

        // Missing keys fall back to colorPrimary for the text and white for the background.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        textColor = sharedPreferences.getInt("key_color_f", getResources().getColor(com.selvirel.audioskazki.R.color.colorPrimary));
        backgroundColor = sharedPreferences.getInt("key_color_b", Color.WHITE);
        rootView.setBackgroundColor(backgroundColor);
        titleView.setTextColor(textColor);

        // Without arguments, onCreateView inflated the line bar layout but left visualizerLayout
        // at 0, so nothing is configured or bound here.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Each case casts the same R.id.visualizer view to the widget class that layout holds,
            // so a layout id must stay paired with its matching class.
            switch (visualizerLayout) {
                case com.selvirel.audioskazki.R.layout.activity_line_visualizer:
                    LineVisualizer lineVisualizer = getView().findViewById(com.selvirel.audioskazki.R.id.visualizer);
                    lineVisualizer.setColor(ContextCompat.getColor(getActivity(), com.selvirel.audioskazki.R.color.custom));
                    lineVisualizer.setStrokeWidth(1);
                    checkPermissionAndStart();
                    break;
                case com.selvirel.audioskazki.R.layout.activity_line_bar_visualizer:
                    LineBarVisualizer lineBarVisualizer = getView().findViewById(com.selvirel.audioskazki.R.id.visualizer);
                    lineBarVisualizer.setColor(ContextCompat.getColor(getActivity(), com.selvirel.audioskazki.R.color.custom));
                    lineBarVisualizer.setDensity(90);
                    checkPermissionAndStart();
                    break;
                case com.selvirel.audioskazki.R.layout.activity_square_bar_visualizer:
                    final SquareBarVisualizer squareBarVisualizer = getView().findViewById(com.selvirel.audioskazki.R.id.visualizer);
                    squareBarVisualizer.setColor(ContextCompat.getColor(getActivity(), com.selvirel.audioskazki.R.color.custom));
                    squareBarVisualizer.setDensity(65);
                    squareBarVisualizer.setGap(2);
                    checkPermissionAndStart();
                    break;
                case com.selvirel.audioskazki.R.layout.activity_bar_visualizer:
                    final BarVisualizer barVisualizer = getView().findViewById(com.selvirel.audioskazki.R.id.visualizer);
                    barVisualizer.setColor(ContextCompat.getColor(getActivity(), com.selvirel.audioskazki.R.color.custom));
                    barVisualizer.setDensity(70);
                    checkPermissionAndStart();
                    break;
                case com.selvirel.audioskazki.R.layout.activity_circle_visualizer:
                    final CircleVisualizer circleVisualizer = getView().findViewById(com.selvirel.audioskazki.R.id.visualizer);
                    circleVisualizer.setColor(ContextCompat.getColor(getActivity(), com.selvirel.audioskazki.R.color.custom));
                    circleVisualizer.setRadiusMultiplier(2f);
                    circleVisualizer.setStrokeWidth(1);
                    checkPermissionAndStart();
                    break;
                case com.selvirel.audioskazki.R.layout.activity_circle_bar_visualizer:
                    final CircleBarVisualizer circleBarVisualizer = getView().findViewById(com.selvirel.audioskazki.R.id.visualizer);
                    circleBarVisualizer.setColor(ContextCompat.getColor(getActivity(), com.selvirel.audioskazki.R.color.custom));
                    checkPermissionAndStart();
                    break;
            }
        }

        // Both listeners share this fragment and differ only by the index 0 or 1.
        view.findViewById(com.selvirel.audioskazki.R.id.s1).setOnClickListener(new VisualizerClickListener(this, 0));
        view.findViewById(com.selvirel.audioskazki.R.id.s2).setOnClickListener(new VisualizerClickListener(this, 1));

        // The layout's own title text stays when no stream is current or its title is null or
        // empty.
        Stream item = PlayerHolder.getInstance(getActivity()).currentStream;
        if (item != null && item.title != null && !item.title.isEmpty()) {
            titleView.setText(item.title);
        }
    }

    /**
     * Below API level M the permission is granted at install, so binding happens at once; from M
     * on, a missing grant defers binding to onRequestPermissionsResult.
     */
    public final void checkPermissionAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Requested through the fragment, so the result reaches its onRequestPermissionsResult;
            // request code 102 must match the check there.
            requestPermissions(recordAudioPermissions, 102);
        } else {
            bindVisualizerPlayer();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing "arg_type" also falls back to the line bar layout.
        if (getArguments() != null) {
            visualizerLayout = getArguments().getInt("arg_type", com.selvirel.audioskazki.R.layout.activity_line_bar_visualizer);
            return inflater.inflate(visualizerLayout, container, false);
        } else {
            return inflater.inflate(com.selvirel.audioskazki.R.layout.activity_line_bar_visualizer, container, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial or an empty result, as when the request is cancelled, leaves the visualizer
        // unbound.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bindVisualizerPlayer();
        }
    }

    @Override
    public void onDestroy() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A color stored as 0 (transparent) is also skipped, while the white default 0xFFFFFFFF is
        // nonzero and so is saved even if it was never changed.
        if (textColor != 0) {
            sharedPreferences.edit().putInt("key_color_f", textColor).apply();
        }
        if (backgroundColor != 0) {
            sharedPreferences.edit().putInt("key_color_b", backgroundColor).apply();
        }
        super.onDestroy();
    }
}
