/*
 * Finds every ViewBinding class in this package by listing the package's directories on the class
 * path, then calls each class's static inflate with a themed Activity inflater and a FrameLayout
 * parent. Failures are gathered rather than thrown, so a single assertion reports every broken
 * layout at once, and a second check ensures that the scan found at least one binding.
 */
package com.kk.dict.dictsw.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.kk.dict.dictsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Inflates every binding class in the build through its own inflate(): a layout that lacks one of
 * the binding's views, or holds it under another type, makes bind() throw.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // an Activity, as in the app: the result lists' and the detail's footers inflate through it
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // The theme is applied before the inflater is taken, so theme attributes that the layouts
        // refer to resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup parent = new FrameLayout(inflater.getContext());
        String pkg = BindingLayoutsTest.class.getPackage().getName();
        Set<String> names = new TreeSet<>();
        // The package can map to more than one directory on the class path. The TreeSet merges
        // their file names into one sorted list without repeats. new File(URI) accepts only file:
        // URIs, so the classes must be on disk.
        for (URL dir : Collections.list(getClass().getClassLoader().getResources(pkg.replace('.', '/')))) {
            names.addAll(Arrays.asList(new File(dir.toURI()).list()));
        }
        List<String> failures = new ArrayList<>();
        int tested = 0;
        for (String name : names) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            // Drops ".class" (6 characters): FooBinding.class becomes FooBinding.
            Class<?> cls = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
            // A class whose name ends in Binding but that does not implement ViewBinding has no
            // inflate to call and is skipped.
            if (!ViewBinding.class.isAssignableFrom(cls)) {
                continue;
            }
            Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                // With attachToParent false, the parent only supplies layout parameters. An
                // exception thrown inside inflate arrives wrapped in InvocationTargetException,
                // and its cause is recorded.
                inflate.invoke(null, inflater, parent, false);
                tested++;
            } catch (InvocationTargetException e) {
                failures.add(cls.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Without this check an empty scan would pass.
        assertTrue("no binding classes found", tested > 0);
    }
}
