/*
 * Declares an activity that adds nothing to the platform Activity.
 */
package com.zennora.easysetup;

import android.app.Activity;

public class easysetup extends Activity {
}
