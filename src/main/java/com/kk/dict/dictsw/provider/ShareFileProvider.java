/*
 * An empty subclass of the AndroidX FileProvider that adds no behavior of its own.
 */
package com.kk.dict.dictsw.provider;

import androidx.core.content.FileProvider;

public class ShareFileProvider extends FileProvider {
}
