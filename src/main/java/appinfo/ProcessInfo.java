package appinfo;

import android.content.Context;

/**
 * Builds a description of the current process (UID and PID).
 */
public final class ProcessInfo {

  private static final String TAG = "SplitInstallInfoProvider";

  static {
    // Runs once when the class is first loaded, so the UID and PID read here belong to the process
    // that loaded it.
    int uid = android.os.Process.myUid();
    int pid = android.os.Process.myPid();
    String logMessage = "UID: [" + uid + "]  PID: [" + pid + "] ";
    // the concatenated result is not used
    if (TAG.length() != 0) {
      logMessage.concat(TAG);
    }
  }

  /**
   * Constructs an instance.
   *
   * @param context The current context
   */
  public ProcessInfo(Context context) {
    context.getPackageName();
  }
}
