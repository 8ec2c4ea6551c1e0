/*
 * A base activity that themes itself and manages soft-keyboard focus, optional locale alignment,
 * edge-to-edge bars and a single dialog. For one specific host package, attachBaseContext swaps in
 * a context built on the system locale, and onCreate then mirrors that locale's layout direction
 * on the decor view. onCreate calls applyTheme before super.onCreate so the window is created with
 * the chosen style and orientation. On SDK 35+ with gesture navigation, it makes the bars
 * transparent, picks icon contrast and pads the content below the action bar. dispatchTouchEvent
 * drops focus and hides the keyboard on taps outside the focused EditText or on drags.
 */
package app.theme;

import app.format.AlphaThresholds;

import app.util.CommonUtils2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.transsion.widgetslib.dialog.DialogBuilder;
import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.xuanniao.account.R;

import appcontext.AppContextHolder;
import app.log.AppLogger;
import app.color.ColorUtils;
import app.coloranim.LegacyStatusBarHelper;
import app.coloranim.StatusBarHelper30;
import app.coloranim.ViewInsetsHelper;
import app.coloranim.WindowInsetsControllerHelper;

import view.animation.DensityHelper;
import view.animation.ResourceStrings;

import java.lang.ref.WeakReference;
import java.util.IllegalFormatConversionException;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

public class ThemedBaseActivity extends Activity {
    /**
     * Holds the dialog from the last showDialog call; each new call replaces it, and onDestroy
     * dismisses it and clears the reference.
     */
    public CustomDialog dialog;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, kept so ACTION_MOVE can measure how far the
     * finger has travelled.
     */
    public float downY;
    public float downX;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Only a base context from this one host package gets its locale replaced; every other
        // package attaches the base context unchanged.
        if ("com.transsion.aivoiceassistant".equals(newBase.getPackageName())) {
            Locale sysLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            Locale defLocale = Locale.getDefault();
            Log.d("com.palm.id.log", "sysLocale = " + sysLocale + ", defLocale = " + defLocale);
            // Locales are compared by reference, so an equal but distinct instance still takes
            // this path and resets the JVM default locale to the system's first locale.
            if (sysLocale != null && sysLocale != defLocale) {
                Locale.setDefault(sysLocale);
                // The base resources' Configuration is changed in place, then used both to build
                // the new context and as the wrapper's pinned configuration, so later override
                // configurations are replaced by it.
                Configuration configuration = newBase.getResources().getConfiguration();
                configuration.setLocale(sysLocale);
                final Context contextWithLocale;
                contextWithLocale = newBase.createConfigurationContext(configuration);
                super.attachBaseContext(new LocaleConfigContextWrapper(contextWithLocale, R.style.Theme_AppCompat_Empty, configuration));
                // Returning here keeps attachBaseContext to a single super call, since a second
                // one would throw because the base context is already set.
                return;
            }
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger lift outside the focused EditText, the keyboard is hidden and focus cleared;
        // other focused views are left alone here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                if (v != null) {
                    IBinder token = v.getWindowToken();
                    // A detached view has no window token, so only its focus is cleared.
                    if (token != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    v.clearFocus();
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A move of more than 50 px on either axis counts as a drag, with no EditText check:
            // down at (100,100) then move to (100,160) hides the keyboard for any focused view.
            if (Math.abs(ev.getRawX() - downX) > 50 || Math.abs(ev.getRawY() - downY) > 50) {
                View v = getCurrentFocus();
                if (v != null) {
                    IBinder token = v.getWindowToken();
                    if (token != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    v.clearFocus();
                }
            }
        }
        // The event is always forwarded, so the keyboard handling never consumes touches.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the framework's navigation-mode integer by name; when that resource is missing, -1
     * makes the result false.
     */
    public static boolean isGestureNavigationEnabled(Context context) {
        Resources resources = context.getResources();
        int navBarModeId =
                resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        int navBarMode;
        if (navBarModeId != 0) {
            navBarMode = resources.getInteger(navBarModeId);
        } else {
            Log.d("com.palm.id.log", "Failed to get system resource ID. Incompatible framework version?");
            navBarMode = -1;
        }
        // 2 is the gestural navigation mode
        return navBarMode == 2;
    }

    /**
     * Bounds come from the view's window location plus its size, with strict comparisons, so a
     * touch exactly on an edge counts as outside.
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] leftTop = {0, 0};
        view.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag comes from a boolean resource and is applied before super.onCreate, so the
        // window is built with the daylight or regular theme.
        final boolean disableDark = getResources().getBoolean(R.bool.sdk_theme_disable_dark);
        applyTheme(disableDark);
        boolean isAndroid15 = Build.VERSION.SDK_INT >= 35;
        try {
            if (isAndroid15) {
                DensityHelper.setCustomDensity(ThemedBaseActivity.this);
            }
            // One of three color styles chosen by ResourceStrings is overlaid with force set,
            // overriding attributes the base theme already set; any failure is swallowed so
            // creation continues.
            int style = ResourceStrings.selectStyle(com.transsion.widgetslib.R.style.OSDefaultColorHIOS,
                    com.transsion.widgetslib.R.style.OSDefaultColorXOS,
                    com.transsion.widgetslib.R.style.OSDefaultColorITELOS);
            getTheme().applyStyle(style, true);
        } catch (Throwable t) {
        }
        super.onCreate(savedInstanceState);
        AppContextHolder.init(this);
        // With dark mode disabled, the action bar's shadow is removed.
        if (disableDark) {
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                actionBar.setElevation(0);
            }
        }
        if ("com.transsion.aivoiceassistant".equals(this.getPackageName())) {
            Locale sysLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            Window window = getWindow();
            Log.d("com.palm.id.log", "sysLocale = " + sysLocale + ", window = " + window);
            if (sysLocale != null && window != null) {
                // The decor view follows the system locale's direction, matching the locale
                // swapped in by attachBaseContext for the same package.
                int direction = TextUtils.getLayoutDirectionFromLocale(sysLocale);
                Log.d("com.palm.id.log", "layoutDirection = " + direction);
                window.getDecorView().setLayoutDirection(direction);
            }
        }
        if (isAndroid15 && isGestureNavigationEnabled(ThemedBaseActivity.this)) {
            final Window window = getWindow();
            final Context context = window.getContext();
            // The window background color, falling back to black, stands in as the default status
            // bar color for the contrast checks below.
            final int defaultStatusBarColor = AppLogger.resolveColorAttr(android.R.attr.colorBackground, Color.BLACK, context);
            // This block runs only on SDK 35+, so the SDK 30 helper is always the one taken.
            if (Build.VERSION.SDK_INT >= 30) {
                StatusBarHelper30.setLightStatusBar(window, false);
            } else {
                LegacyStatusBarHelper.setLightStatusBar(window, false);
            }
            Context context2 = window.getContext();
            final int statusBarColor = Color.TRANSPARENT;
            // Below SDK 27 the theme's navigation color would get alpha 128; since this block
            // needs SDK 35+, the bar is always transparent.
            final int navigationBarColor = Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 ? ColorUtils.withAlpha(AppLogger.resolveColorAttr(android.R.attr.navigationBarColor, Color.BLACK, context2), 128) : Color.TRANSPARENT;

            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);

            // A transparent bar takes its icon contrast from the window background
            boolean statusBarContrastEnforced = AlphaThresholds.isAlphaVisible(defaultStatusBarColor)
                    || AlphaThresholds.isAlphaVisible(statusBarColor);

            // Light status-bar icons are requested when either the background or the bar color
            // passes AlphaThresholds.isAlphaVisible.
            boolean lightStatusBar = statusBarContrastEnforced;

            View decorView = window.getDecorView();

            (Build.VERSION.SDK_INT >= 30
                    ? new WindowInsetsControllerHelper.Api30Impl(window)
                    : new WindowInsetsControllerHelper.PreApi30Impl(window))
                    .setAppearanceLightStatusBars(lightStatusBar);

            boolean navigationBarContrastEnforced = AlphaThresholds.isAlphaVisible(defaultStatusBarColor);

            // As the navigation color is transparent here, this term holds when transparent fails
            // the alpha check and the background passes it.
            boolean navigationBarContrastTreatAsLight = !AlphaThresholds.isAlphaVisible(navigationBarColor)
                    && (navigationBarColor == Color.TRANSPARENT && navigationBarContrastEnforced);

            boolean lightNavigationIcons =
                    AlphaThresholds.isAlphaVisible(navigationBarColor) || navigationBarContrastTreatAsLight;

            (Build.VERSION.SDK_INT >= 30
                    ? new WindowInsetsControllerHelper.Api30Impl(window)
                    : new WindowInsetsControllerHelper.PreApi30Impl(window))
                    .setAppearanceLightNavigationBars(lightNavigationIcons);

            /**
             * Pads the content top by the action bar height plus the system bar inset.
             */
            ViewInsetsHelper.setApplyInsetsListener(getWindow().getDecorView(), (v, insets) -> {
                // The listener keeps android.R.id.content below the action bar whenever insets
                // change.
                View contentView = v.findViewById(android.R.id.content);
                if (contentView != null) {
                    TypedValue tv = new TypedValue();
                    if (ThemedBaseActivity.this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, ThemedBaseActivity.this.getResources().getDisplayMetrics());
                        // Example: a 56 dp action bar at density 3 gives 168 px, plus an 84 px top
                        // inset makes 252 px; padding is set rather than added, so repeated inset
                        // passes don't stack.
                        int paddingTop = actionBarHeight + insets.getInsets(7).top;
                        contentView.setPadding(contentView.getPaddingLeft(), paddingTop, contentView.getPaddingRight(), contentView.getPaddingBottom());
                    }
                }
                // Insets are returned unconsumed so child views still receive them.
                return insets;
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed after super.onDestroy and the field nulled so the finished
        // activity holds no dialog.
        dismissDialog();
        dialog = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Unlike onCreate, density is reapplied on every start with no SDK check; failures are
            // ignored.
            DensityHelper.setCustomDensity(ThemedBaseActivity.this);
        } catch (Throwable t) {
        }
    }

    /**
     * Returns null when the extra is absent; the empty string comes only when reading the intent
     * throws, for example when getIntent returns null.
     */
    public final String getIntentExtra(String key) {
        try {
            Intent intent = getIntent();
            return intent.getStringExtra(key);
        } catch (Exception ignored) {
            // nothing to do here
        }
        return "";
    }

    public final String getStringSafe(int stringResource, Object... formatArgs) {
        // -1 is treated as no resource; a format mismatch between the string and its arguments
        // also yields an empty string after the stack trace is printed.
        if (stringResource == -1) {
            return "";
        }
        String string = "";
        try {
            string = getString(stringResource, formatArgs);
        } catch (IllegalFormatConversionException | UnknownFormatConversionException e) {
            e.printStackTrace();
        }
        return string;
    }

    public final void showToast(String message) {
        // The application context is used, so the toast does not depend on this activity.
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showDialog(String msg) {
        // A finishing activity shows nothing, and any open dialog is dismissed before the next one
        // replaces it.
        if (isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            WeakReference<ThemedBaseActivity> weakActivity = new WeakReference<>(ThemedBaseActivity.this);
            if (weakActivity.get() != null) {
                // The message is set straight on the builder before build; a failure is only
                // logged and leaves the field as it was.
                DialogBuilder builder = new DialogBuilder(weakActivity.get());
                builder.message = msg;
                dialog = builder.build();
                dialog.show();
            }
        } catch (Exception e) {
            Log.d("com.palm.id.log", Log.getStackTraceString(e));
        }
    }

    public void applyTheme(boolean disableDark) {
        try {
            Resources resources = getResources();
            // This boolean resource decides between three variant styles and one style for all
            // variants; disableDark switches each to its daylight form.
            boolean isTablet = resources.getBoolean(R.bool.sdk_theme_is_dynamic);
            // set theme styles value
            if (isTablet) {
                int defaultResourceId = R.style.XNAppTheme;
                int xosResourceId = R.style.XNAppTheme_xos;
                int itelosResourceId = R.style.XNAppTheme_itel;
                if (disableDark) {
                    defaultResourceId = R.style.XNAppTheme_daylight;
                    xosResourceId = R.style.XNAppTheme_xos_daylight;
                    itelosResourceId = R.style.XNAppTheme_itel_daylight;
                }
                ResourceStrings.applyThemeStyles(ThemedBaseActivity.this, defaultResourceId, xosResourceId, itelosResourceId);
            } else {
                int resourceId = R.style.XNAppTheme;
                if (disableDark) {
                    resourceId = R.style.XNAppTheme_daylight;
                }
                ResourceStrings.applyThemeStyles(ThemedBaseActivity.this, resourceId, resourceId, resourceId);
            }
            // set screen orientation
            int sdkOrientationSupportMode;
            try {
                // The orientation mode is parsed from a string resource; an unparsable value
                // becomes 0, which falls to portrait.
                sdkOrientationSupportMode = Integer.parseInt(resources.getString(R.string.sdk_orientation_support_mode));
            } catch (Exception e) {
                e.printStackTrace();
                sdkOrientationSupportMode = 0;
            }
            switch (sdkOrientationSupportMode) {
                // Portrait unless ResourceStrings.isTablet is set and the shorter side is at least
                // 600 dp; for example 1600x2560 px at 320 dpi gives density 2.0 and 800 dp, so
                // orientation stays unspecified.
                case 1:
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getRealMetrics(displayMetrics);
                    int shortWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    float density = displayMetrics.densityDpi / 160.0f;
                    float dpShortWidth = shortWidth / density;
                    boolean isTabletPd = ResourceStrings.isTablet ? dpShortWidth >= 600 : false;
                    if (isTabletPd) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case 2:
                    // Mode 2 leaves orientation free on every device.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
            // set dark navigation bar
            if (!disableDark) {
                // Only the light-navigation-bar bit is cleared, so the bar draws light icons for a
                // dark bar while other flags stay set.
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
            }
        } catch (Exception e) {
            // Any failure in theming or orientation is logged and creation continues with the
            // defaults.
            Log.d("com.palm.id.log", Log.getStackTraceString(e));
        }
    }

    /**
     * Only a focused EditText can report an outside touch; null or other views give false, so lift
     * events leave their focus untouched.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void dismissDialog() {
        try {
            // Dismissal errors, such as a window already gone, are logged rather than thrown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.d("com.palm.id.log", Log.getStackTraceString(e));
        }
    }

    /**
     * @return the bottom offset in pixels, depending on the navigation bar
     */
    public final int getNavigationBarOffset() {
        // Offset in dp: 40 on SDK 35+ with gesture navigation, otherwise 20 when the framework
        // reports a navigation bar taller than 1 px, else 30; for a 48 px bar the result is 20 dp
        // converted by dipToPx.
        float offset = 30;
        boolean isAndroid15 = Build.VERSION.SDK_INT >= 35;
        if (isAndroid15 && isGestureNavigationEnabled(this)) {
            offset = 40;
        } else {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : -1;
            if (height > 1) {
                offset = 20;
            }
        }
        return CommonUtils2.dipToPx(offset);
    }
}
