/*
 * Shows dictionary radicals grouped into sets, either as pictures or as text. onCreate calls
 * initViews and then loadBushouData. The loader reads the sw_bushou.json asset, parses it with
 * Gson into a BushouBean, and attaches to each set and each radical a JPEG drawable loaded from
 * the classpath. On success it builds the picture layout. The change button toggles between the
 * picture and text builders; both rebuild the container from the same bean. Tapping a radical
 * highlights it and opens a BushouFragment for it.
 */
package com.kk.dict.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.internal.FlowLayout;
import com.google.gson.Gson;
import com.kk.dict.bean.BushouBean;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.ActivityBushouBinding;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.view.fragment.BushouFragment;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.InputStream;
import java.util.List;

import com.kk.dict.utils.FontHelper;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class BushouActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Image path is prefix + pic + suffix, e.g. pic "x" gives "com/kk/dict/bs_resource/x.jpg".
     */
    private final String resourcePrefix = "com/kk/dict/bs_resource/";

    private final String imageSuffix = ".jpg";

    private ActivityBushouBinding binding;

    private LinearLayout flowContainer;

    private BushouBean bushouBean;

    /**
     * 0 until data loads, 1 for pictures, 2 for text; the toggle ignores clicks while it is 0.
     */
    private int displayMode;

    /**
     * The one radical view currently shown as activated; it is replaced on each tap.
     */
    private View activeView;

    private void buildPictureLayout() {
        // Stays null until loading succeeds, so neither builder does anything before that.
        if (bushouBean != null) {
            // Cleared first so that toggling replaces the views instead of stacking another copy.
            flowContainer.removeAllViews();
            List<BushouBean.BushouSetBean> sets  = bushouBean.getBushouSet();
            for (int i = 0; i < sets.size(); i++) {
                BushouBean.BushouSetBean set = sets.get(i);
                // One FlowLayout per set: a header view showing the set's picture, then one
                // clickable view per radical.
                View flowRootView = getLayoutInflater().inflate(R.layout.view_flowlayout, null);
                FlowLayout flowLayout = (FlowLayout) flowRootView.findViewById(R.id.bushou_flowlayout);
                // The header gets no tag or listener, so tapping it does nothing.
                View bushou = getLayoutInflater().inflate(R.layout.view_bushou_image, null);
                ImageView bushouImg = (ImageView) bushou.findViewById(R.id.bushou_img);
                bushouImg.setImageDrawable(set.getPicDrawable());
                flowLayout.addView(bushou);
                List<BushouBean.BushousBean> bushous = set.getBushous();
                for (BushouBean.BushousBean b : bushous) {
                    View bushouView = getLayoutInflater().inflate(R.layout.view_bushou_image, null);
                    bushouView.setOnClickListener(bushouClickListener);
                    // The tag carries the radical's bean, which bushouClickListener reads back.
                    bushouView.setTag(b);
                    ImageView bushouIView = (ImageView) bushouView.findViewById(R.id.bushou_img);
                    bushouIView.setImageDrawable(b.getPicDrawable());
                    flowLayout.addView(bushouView);
                }
                flowContainer.addView(flowRootView);
            }
            // Hides the loading indicator once the views are built.
            binding.requestingImage.setVisibility(View.GONE);
        }
    }

    private void buildTextLayout() {
        if (bushouBean != null) {
            flowContainer.removeAllViews();
            List<BushouBean.BushouSetBean> sets  = bushouBean.getBushouSet();
            for (int i = 0; i < sets.size(); i++) {
                BushouBean.BushouSetBean set = sets.get(i);
                View flowRootView = getLayoutInflater().inflate(R.layout.view_flowlayout, null);
                FlowLayout flowLayout = (FlowLayout) flowRootView.findViewById(R.id.bushou_flowlayout);
                View bushou = getLayoutInflater().inflate(R.layout.view_bushou_hanzi, null);
                TextView firstText = (TextView) bushou.findViewById(R.id.first_text);
                TextView secondText = (TextView) bushou.findViewById(R.id.second_text);
                TextView thirdText = (TextView) bushou.findViewById(R.id.third_text);
                // The set name fills up to three single-character views, e.g. a two-character name
                // shows first and second and hides third; for an empty name, first keeps its
                // layout-defined visibility.
                if (set.getName().length() > 0) {
                    firstText.setText(set.getName().substring(0,1));
                    firstText.setVisibility(View.VISIBLE);
                }
                if (set.getName().length() > 1) {
                    secondText.setText(set.getName().substring(1,2));
                    secondText.setVisibility(View.VISIBLE);
                } else {
                    secondText.setVisibility(View.GONE);
                }
                if (set.getName().length() > 2) {
                    thirdText.setText(set.getName().substring(2,3));
                    thirdText.setVisibility(View.VISIBLE);
                } else {
                    thirdText.setVisibility(View.GONE);
                }
                flowLayout.addView(bushou);
                List<BushouBean.BushousBean> bushous = set.getBushous();
                for (BushouBean.BushousBean b : bushous) {
                    View bushouView = getLayoutInflater().inflate(R.layout.view_bushou_hanzi, null);
                    bushouView.setOnClickListener(bushouClickListener);
                    bushouView.setTag(b);
                    TextView bushouIView = (TextView) bushouView.findViewById(R.id.first_text);
                    // Every "部" character is removed from the radical's name before display.
                    bushouIView.setText(b.getName().replace("部",""));
                    FontHelper.applyFont(this, bushouIView);
                    flowLayout.addView(bushouView);
                }
                flowContainer.addView(flowRootView);
            }
            binding.requestingImage.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener bushouClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only radical views carry a tag; the null check skips any clicked view without one.
            BushouBean.BushousBean bushouBean = (BushouBean.BushousBean) v.getTag();
            if (bushouBean != null) {
                // Deactivating the previous view keeps at most one radical highlighted.
                if (activeView != null) {
                    activeView.setActivated(false);
                }
                activeView = v;
                activeView.setActivated(true);
                BushouFragment fragment = new BushouFragment();
                fragment.setBushou(bushouBean);
                // Each tap shows a new fragment under the same tag.
                fragment.show(getSupportFragmentManager(), "bushou_fragment");
            }
        }
    };

    private void loadBushouData() {
        binding.requestingImage.setVisibility(View.VISIBLE);
        // Two map steps run in order: parse the JSON, then load every image; only the finished
        // bean reaches the subscriber.
        Observable.just("sw_bushou.json").map(new Function<String, BushouBean>() {
            @Override
            public BushouBean apply(@NonNull String s) throws Exception {
                InputStream is = null;
                try {
                    is = getResources().getAssets().open(s);
                    if(is == null) return null;
                    // Buffer size comes from available(); the loop stops when the buffer is full
                    // or the stream ends, so at most that many bytes are read.
                    byte[] buffer = new byte[is.available()];
                    int offset = 0;
                    int numRead = 0;
                    while ((offset < buffer.length
                            && (numRead = is.read(buffer, offset, buffer.length - offset)) >= 0)) {
                        offset += numRead;
                    }
                    is.close();
                    is = null;
                    // Decoded with the platform default charset.
                    String json = new String(buffer, 0, offset);
                    Gson gson = new Gson();
                    return gson.fromJson(json, BushouBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(is != null) {
                        is.close();
                    }
                }

                // Reached when parsing fails; RxJava 2 delivers a null from map as a
                // NullPointerException to the error consumer.
                return null;
            }
        }).map(new Function<BushouBean, BushouBean>() {
            @Override
            public BushouBean apply(BushouBean bushouBean) throws Exception {
                // Loads a drawable for each set and each radical in this step, so building the
                // layout later does no I/O.
                List<BushouBean.BushouSetBean> sets = bushouBean.getBushouSet();
                for (BushouBean.BushouSetBean set : sets) {
                    String path = resourcePrefix + set.getPic() + imageSuffix;
                    InputStream is = getClassLoader().getResourceAsStream(path);
                    Drawable drawable = Drawable.createFromResourceStream(getResources(), null, is, "src");
                    // The stream is closed only if the resource was found.
                    if (is != null) {
                        is.close();
                    }
                    set.setPicDrawable(drawable);

                    List<BushouBean.BushousBean> bushous = set.getBushous();
                    for (BushouBean.BushousBean bushou : bushous) {
                        String bpath = resourcePrefix + bushou.getPic() + imageSuffix;
                        InputStream bIs = getClassLoader().getResourceAsStream(bpath);
                        Drawable bdrawable = Drawable.createFromResourceStream(getResources(), null, bIs, "src");
                        if (bIs != null) {
                            bIs.close();
                        }
                        bushou.setPicDrawable(bdrawable);
                    }
                }
                return bushouBean;
            }
        }).compose(RxSchedulers.applySchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.functions.Consumer<BushouBean>() {
                    @Override
                    public void accept(BushouBean bushouBean) throws Exception {
                        BushouActivity.this.bushouBean = bushouBean;
                        if (BushouActivity.this.bushouBean != null) {
                            // Starting in picture mode lets the first toggle switch to text.
                            displayMode = 1;
                            buildPictureLayout();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so the loading indicator stays visible and
                        // displayMode stays 0.
                        throwable.printStackTrace();
                    }
                });
    }

    private void initViews() {
        binding.headerBackButtonId.setOnClickListener(this);
        binding.btnBushouChange.setOnClickListener(this);
        // Must be assigned before loading finishes, because both builders write into it.
        flowContainer = binding.contentLayout;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.headerBackButtonId)) {
            finish();
        } else if (view.equals(binding.btnBushouChange)) {
            // Switches mode and then rebuilds with the matching builder.
            if (displayMode == 1) {
                displayMode = 2;
                buildTextLayout();
            } else if (displayMode == 2) {
                displayMode = 1;
                buildPictureLayout();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBushouBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Sets up the views before loading, since the loader shows the loading indicator and later
        // fills flowContainer.
        initViews();
        loadBushouData();
    }
}
