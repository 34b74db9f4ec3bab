// Stands in for: an internal thread class of the Google Mobile Ads SDK that the app carried as
// app.ads4. The SDK's thread acts on the string it is started with; this stand-in only takes it as
// the thread's name and does nothing when run, as no ad is fetched here.
package app.ads4;

public final class CommandThread extends Thread {
    public CommandThread(String command) {
        super(command);
    }
}
