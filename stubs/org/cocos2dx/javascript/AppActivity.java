/*
 * Stand-in for the Cocos engine's game window: a plain Activity. The engine and the game's
 * script, which would run in it, are not part of this build.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {
}
