// Stand-in for the Flutter engine (io.flutter.embedding.android.FlutterFragmentActivity): a FragmentActivity
// that, like the real one, takes its engine from FlutterEngineCache by the "cached_engine_id" extra (and
// fails when that engine is missing); it shows an empty view in place of the Flutter UI.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cachedEngineId = getIntent() == null ? null : getIntent().getStringExtra("cached_engine_id");
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the "
                        + "FlutterEngineCache: '" + cachedEngineId + "'");
            }
        }
        setContentView(new FrameLayout(this));
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        boolean destroyEngine = getIntent() != null
                && getIntent().getBooleanExtra("destroy_engine_with_activity", false);
        if (destroyEngine && flutterEngine != null) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }
}
