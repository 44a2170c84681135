package elreRia;

import android.content.Context;
import android.widget.Toast;

public final class DownloadNotifier {
    public static void showDownloadNotification(String message, String url, Context context, int duration) {
        // Shows message followed by url as a toast; duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, message + url, duration).show();
    }
}
