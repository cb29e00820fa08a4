/*
 * Shows stroke counts from 1 to 40 as a four-column grid. Tapping a cell opens a BihuashuFragment
 * dialog for that count. onCreate must fill the number list before it creates the adapter, because
 * the adapter reads the list directly for its size and its cell text.
 */
package com.kk.dict.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.ActivityBihuashuBinding;
import com.kk.dict.view.fragment.BihuashuFragment;

import java.util.ArrayList;

public class BihuashuActivity extends BaseActivity implements View.OnClickListener {

    private ActivityBihuashuBinding binding;

    private BihuaListAdapter adapter;

    /**
     * Four columns, so the 40 counts form 10 rows.
     */
    private final int spanCount = 4;

    /**
     * Shared by the adapter and the click handlers; filled once, never modified afterwards.
     */
    private ArrayList<Integer> numbers = new ArrayList<>();

    private void setupRecyclerView() {
        binding.headerBackButtonId.setOnClickListener(this);

        binding.contentRecyclerview.setLayoutManager(new GridLayoutManager(this, spanCount));

        adapter = new BihuaListAdapter();
        binding.contentRecyclerview.setAdapter(adapter);
    }

    private void showStrokeDialog(int strokeCount) {
        BihuashuFragment fragment = new BihuashuFragment();
        fragment.setStrokeCount(strokeCount);
        fragment.show(getSupportFragmentManager(), "bihuashu_fragment");
    }

    /**
     * Adds 1 through 40 (i + 1); calling it again would append duplicates.
     */
    private void fillNumbers() {
        for (int i = 0; i < 40; i++) {
            numbers.add(i + 1);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.headerBackButtonId)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBihuashuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must precede setupRecyclerView so the adapter sees 40 items when it is first attached.
        fillNumbers();
        setupRecyclerView();
    }

    private class BihuaViewHolder extends RecyclerView.ViewHolder {

        public BihuaViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.bihua_text);
        }

        private TextView textView;
    }

    public class BihuaListAdapter extends RecyclerView.Adapter<BihuaViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull BihuaViewHolder holder, int position) {
            // Position p shows the value p + 1, e.g. position 6 shows "7".
            Integer number = numbers.get(position);
            holder.textView.setText("" + number);
            View.OnClickListener itemListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position when the cell is clicked rather than capturing
                    // the bind-time position.
                    showStrokeDialog(numbers.get(holder.getAdapterPosition()));
                }
            };
            holder.itemView.setOnClickListener(itemListener);
        }

        @NonNull
        @Override
        public BihuaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View itemView = getLayoutInflater().inflate(R.layout.item_bihuashu, parent, false);
            return new BihuaViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return numbers.size();
        }


    }
}
