// Stand-in for Tencent X5's TbsReaderView (the X5 engine is not served here; a plain stand-in):
// it reads plain text files only (preOpen says so) and shows them in a scrolling text view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TbsReaderView extends ScrollView {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextIsSelectable(true);
        addView(text);
    }

    public boolean preOpen(String fileExtension, boolean isDownload) {
        return "txt".equalsIgnoreCase(fileExtension);
    }

    /** Shows the file under "filePath" as UTF-8 text. */
    public void openFile(Bundle bundle) {
        try (InputStream in = new FileInputStream(bundle.getString("filePath"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            text.setText(out.toString("UTF-8"));
        } catch (IOException e) {
            text.setText(e.toString());
        }
    }

    public void onStop() {
    }
}
