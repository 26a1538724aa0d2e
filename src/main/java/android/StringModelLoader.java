/*
 * Loads data for string models by turning each string into a Uri and handing it to a Uri loader of
 * the same data type. canHandle accepts every string, so a refusal shows up only as a null from
 * buildLoadData, when the string is empty or the Uri loader declines the Uri. The nested factories
 * each build one of these over the Uri loader that the shared factory supplies.
 */
package android;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

public class StringModelLoader<Data> implements DataLoader<String, Data> {

  public final DataLoader<Uri, Data> uriLoader;

  public StringModelLoader(DataLoader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override
  public DataLoader.Result<Data> buildLoadData(@NonNull String model, int width, int height, @NonNull LoadOptions options) {
    Uri uri = toFileUri(model);
    return uri == null ? null : uriLoader.canHandle(uri) ? uriLoader.buildLoadData(uri, width, height, options) : null;
  }

  @Override
  public boolean canHandle(@NonNull String model) {
    // Accept every string.
    return true;
  }

  // Absolute paths and strings without a scheme are treated as files.
  private static Uri toFileUri(String model) {
    // TextUtils.isEmpty covers both null and the empty string.
    if (TextUtils.isEmpty(model)) {
      return null;
    } else {
      File file;
      // Checked before parsing, so an absolute path such as /sdcard/a.jpg always becomes a file
      // Uri.
      if (model.charAt(0) == '/') {
        file = new File(model);
        return Uri.fromFile(file);
      } else {
        Uri uri = Uri.parse(model);
        if (uri.getScheme() == null) {
          file = new File(model);
          return Uri.fromFile(file);
        }
        else {
          return uri;
        }
      }
    }
  }


  /**
   * Factory for producing Streams from Strings.
   */
  public static class StreamFactory implements DataLoaderFactory<String, InputStream> {

    @NonNull
    @Override
    public DataLoader<String, InputStream> build(@NonNull MultiLoaderFactory multiFactory) {
      return new StringModelLoader<>(multiFactory.build(Uri.class, InputStream.class));
    }

  }

  /**
   * Works like the other factories, but the delegate yields ParcelFileDescriptor data.
   */
  public static class ParcelFileDescriptorFactory
    implements DataLoaderFactory<String, ParcelFileDescriptor> {

    @NonNull
    @Override
    public DataLoader<String, ParcelFileDescriptor> build(
      @NonNull MultiLoaderFactory multiFactory) {
      return new StringModelLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }
  }

  /**
   * Factory for producing AssetFileDescriptors from Strings.
   */
  public static final class AssetFileDescriptorFactory
    implements DataLoaderFactory<String, AssetFileDescriptor> {

    @Override public DataLoader<String, AssetFileDescriptor> build(
      @NonNull MultiLoaderFactory multiFactory) {
      return new StringModelLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }
  }

}
