package com.transsion.module.mine.view.activity;

import android.app.Activity;

/**
 * Activity subclass with no members, so it keeps Activity's default behaviour.
 */
public final class GuideActivity extends Activity {
}
