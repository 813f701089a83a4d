/** Stand-in for the old Facebook Android SDK's com.facebook.android.DialogError (the stand-in never raises it). */
package com.facebook.android;

public class DialogError extends Throwable {
}
