package android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SubtitleCues implements Subtitle {

  public final List<TimedCue> cueEntries;

  // Start/end times in the same order as cueEntries.
  public final long[] startEndTimes;
  // Start/end times in sorted order.
  public final long[] sortedTimes;

  public SubtitleCues(List<TimedCue> cueEntries) {
    // The list is copied, so later changes to the caller's list do not desync it from the time
    // arrays built below.
    this.cueEntries = Collections.unmodifiableList(new ArrayList<>(cueEntries));
    // Two slots per cue: start at 2i and end at 2i+1.
    startEndTimes = new long[2 * cueEntries.size()];
    for (int cueIndex = 0; cueIndex < cueEntries.size(); cueIndex++) {
      TimedCue cueEntry = cueEntries.get(cueIndex);
      int arrayIndex = cueIndex * 2;
      startEndTimes[arrayIndex] = cueEntry.startTime;
      startEndTimes[arrayIndex + 1] = cueEntry.endTime;
    }
    sortedTimes = Arrays.copyOf(startEndTimes, startEndTimes.length);
    // Starts and ends are mixed and duplicates are kept, so the event count is always twice the
    // cue count.
    Arrays.sort(sortedTimes);
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index = Util.binarySearchCeil(sortedTimes, timeUs,
        /* inclusive= */ false, /* stayInBounds= */ false);
    // An index past the end is reported as -1.
    return index < sortedTimes.length ? index : -1;
  }

  @Override
  public int getEventTimeCount() {
    return sortedTimes.length;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < sortedTimes.length);
    return sortedTimes[index];
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    ArrayList<Cue> foregroundCues = new ArrayList<>();
    ArrayList<TimedCue> bottomCues = new ArrayList<>();
    for (int i = 0; i < cueEntries.size(); i++) {
      // A cue is active from its start inclusive to its end exclusive.
      if (startEndTimes[2 * i] <= timeUs && timeUs < startEndTimes[2 * i + 1]) {
        TimedCue timedCue = cueEntries.get(i);
        Cue cue = timedCue.cue;
        if (cue.line == -Float.MAX_VALUE) {
         // cue has an unspecified position
          bottomCues.add(timedCue);
        } else {
          // cue has a specified line position
          foregroundCues.add(cue);
        }
      }
    }
    // The first bottom cue in start-time order gets line -1, the next -2, and so on. Three cues
    // get -1, -2 and -3.
    Collections.sort(bottomCues, Comparators.byStartTime);
    for (int i = 0; i < bottomCues.size(); i++) {
      Cue.Builder cueBuilder = bottomCues.get(i).cue.buildUpon();
      // Offset by the index so we preserve the order but break ties towards the logical end (which
      // will go to the bottom for bottom-anchored cues).
      cueBuilder.lineNumber = -1 - i;
      // The line is a line number.
      cueBuilder.lineType = 1;
      foregroundCues.add(cueBuilder.build());
    }
    // Positioned cues come first in the result, followed by the renumbered bottom cues.
    return foregroundCues;
  }

}
