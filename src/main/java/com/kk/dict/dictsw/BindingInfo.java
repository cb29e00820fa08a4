/*
 * Marks the data binding build info for this package.
 */
package com.kk.dict.dictsw;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingInfo {

}
