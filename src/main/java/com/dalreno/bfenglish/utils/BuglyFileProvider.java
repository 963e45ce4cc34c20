/*
 * An empty FileProvider subclass that inherits all content-URI behaviour from FileProvider
 * unchanged.
 */
package com.dalreno.bfenglish.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
