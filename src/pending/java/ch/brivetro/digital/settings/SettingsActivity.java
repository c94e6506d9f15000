/*
 * Shows the SDK settings screen: a toolbar, a share button and a RecyclerView of rows supplied by
 * SettingsPresenter. onCreate wires the views and then attaches the presenter, which calls init
 * straight away with the rows; init builds a fresh RvAdapter each time, so the presenter can
 * refresh the list by calling init again. Rows are plain text or switches; a switch change goes
 * through OnSwitchCheckedChangeListener to the presenter, whose boolean answer decides whether the
 * switch keeps its new state. The share button asks the presenter for diagnostic text, which comes
 * back through showShareInfoDialog as an email intent.
 */
package ch.brivetro.digital.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.brivetro.digital.R;
import ch.brivetro.digital.utils.Utils;

import java.util.List;
import java.util.Locale;

public class SettingsActivity extends AppCompatActivity implements SettingsView {

    private SettingsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tda_sdk_activity_settings);
        Toolbar toolbar = findViewById(R.id.tsadToolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().m(true);
        getSupportActionBar().n();
        getSupportActionBar().p();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.tda_sdk_toolbar_color));

        // presenter is assigned further down; this handler reads it only when tapped, after
        // onCreate has finished.
        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appName = Utils.getAppName(SettingsActivity.this);
                String versionNumber = Utils.getAppVersion();
                String language = Locale.getDefault().getLanguage();
                presenter.shareInfo(appName, versionNumber, language);
            }
        });
        // Created and attached last, because attachView calls init, which needs the layout set
        // above.
        presenter = new SettingsPresenter();
        presenter.attachView(this);
    }

    /**
     * A new adapter replaces the old one on every call, so all rows are bound again from the
     * latest settings list.
     */
    @Override
    public void init(List<SettingsModel> settings) {
        RecyclerView recyclerView = findViewById(R.id.tsadRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RvAdapter rvAdapter = new RvAdapter(settings);
        rvAdapter.setListener(new OnSwitchCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(SwitchSettingsModel item) {
                return presenter.onCheckedChanged(item);
            }
        });
        recyclerView.setAdapter(rvAdapter);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // Detaching first clears the presenter's reference, so the presenter holds no link to this
        // destroyed activity.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showShareInfoDialog(String info) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle email; when
        // none is installed, startActivity throws ActivityNotFoundException and a toast is shown
        // instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "BeagleNative SDK info");
        intent.putExtra(Intent.EXTRA_TEXT, info);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There is no app to handle this action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning false rejects the change, and SwitchViewHolder then puts the switch and its model
     * back to the previous state.
     */
    public interface OnSwitchCheckedChangeListener {
        boolean onCheckedChanged(SwitchSettingsModel item);
    }

    public static class SwitchViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTextView;
        private final SwitchCompat switchCompat;

        public SwitchViewHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.tda_sdk_row_switch, parent, false));
            titleTextView = itemView.findViewById(R.id.tsrwTitleTextView);
            switchCompat = (SwitchCompat) itemView.findViewById(R.id.tsrwSwitchView);
        }

        /**
         * A tap anywhere on the row flips the model and calls setChecked, which fires the switch's
         * change listener when the state actually changes, so row taps and direct switch taps
         * reach the listener by the same path.
         */
        public void bindView(final SwitchSettingsModel model, final OnSwitchCheckedChangeListener listener) {
            titleTextView.setText(model.getTitle());
            switchCompat.setChecked(model.isEnabled());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    model.setEnabled(!model.isEnabled());
                    switchCompat.setChecked(model.isEnabled());
                }
            });
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The model is updated before asking the listener, since the presenter reads
                    // the new state from it. On rejection the model is restored, and setChecked
                    // runs this listener once more with the restored value.
                    model.setEnabled(isChecked);
                    boolean result = listener.onCheckedChanged(model);
                    if (!result) {
                        model.setEnabled(!isChecked);
                        switchCompat.setChecked(model.isEnabled());
                    }
                }
            });
        }
    }

    public static class SimpleSettingsViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTextView;
        private final TextView subTitleTextView;

        public SimpleSettingsViewHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.tda_sdk_row_settings_simple, parent, false));
            titleTextView = itemView.findViewById(R.id.tsadTitleTextView);
            subTitleTextView = itemView.findViewById(R.id.tsadSubTitleTextView);
        }

        /**
         * Both branches set topMargin because holders are recycled; a row without a subtitle gets
         * a 16 dp margin (converted to pixels) and a hidden subtitle, and a row with one gets zero
         * margin.
         */
        public void bindView(SettingsModel model) {
            titleTextView.setText(model.getTitle());
            String subTitle = model.getSubtitle();
            ViewGroup.MarginLayoutParams layoutParams
                    = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
            if (subTitle != null) {
                subTitleTextView.setVisibility(View.VISIBLE);
                subTitleTextView.setText(subTitle);
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = Utils.convertDpToPixels(16);
                subTitleTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses a holder by the item's class: SwitchSettingsModel items get a switch row, and any
     * other SettingsModel gets a simple row.
     */
    public static class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int TYPE_SIMPLE = 1;
        private final static int TYPE_SWITCH = 2;
        private List<SettingsModel> items;
        private OnSwitchCheckedChangeListener listener;

        public RvAdapter(List<SettingsModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            SettingsModel item = items.get(position);
            if (item instanceof SwitchSettingsModel) {
                return TYPE_SWITCH;
            }
            return TYPE_SIMPLE;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SettingsModel item = items.get(position);
            // The cast to SwitchSettingsModel holds because getItemViewType returns TYPE_SWITCH
            // only for such items, and onCreateViewHolder makes a SwitchViewHolder only for that
            // type.
            if (holder instanceof SwitchViewHolder) {
                ((SwitchViewHolder) holder).bindView((SwitchSettingsModel) item, listener);
            }
            if (holder instanceof SimpleSettingsViewHolder) {
                ((SimpleSettingsViewHolder) holder).bindView(item);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_SWITCH) {
                return new SwitchViewHolder(parent.getContext(), parent);
            }
            return new SimpleSettingsViewHolder(parent.getContext(), parent);
        }

        public void setListener(OnSwitchCheckedChangeListener listener) {
            this.listener = listener;
        }
    }
}
