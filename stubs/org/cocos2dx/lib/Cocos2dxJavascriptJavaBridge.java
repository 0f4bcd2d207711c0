/*
 * Stand-in for the Cocos engine's script bridge: prints the script that the game would run.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        System.out.println(value);
        return 0;
    }
}
