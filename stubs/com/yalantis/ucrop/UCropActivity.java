// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop, not served on Maven Central): a plain
// activity that "crops" by copying the input image to the output uri and returns that uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.sample.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.sample.OutputUri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        if (input == null || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(input);
             OutputStream out = getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && out != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            // On a failed copy, uCrop's own UCropActivity reports UCrop.RESULT_ERROR with the
            // error attached. This stub gives RESULT_CANCELED and no error.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
