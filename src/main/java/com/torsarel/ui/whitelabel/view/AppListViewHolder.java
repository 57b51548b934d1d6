/*
 * Binds one app row (icon, label, package name and a checkbox) and turns clicks on the whole row
 * into whitelist or remove events that carry the bound app. Only bind sets the checkbox, so the
 * event chosen reflects the state from the last bind rather than a toggle made here.
 */
package com.torsarel.ui.whitelabel.view;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsarel.R;
import com.torsarel.base.RxJavaFunctions;
import com.torsarel.database.apps.Apps;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AppListViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivAppIcon;
    private TextView tvAppName;
    private TextView tvAppPackage;
    private View itemView;
    private CheckBox checkBox;
    /**
     * Set by bind and read by the click handler, so a reused holder reports the app it currently
     * shows.
     */
    private Apps currApp;
    private PublishSubject<Apps> whiteSubject = PublishSubject.create();
    public Observable<Apps> whitelistedApp = whiteSubject.hide();
    private PublishSubject<Apps> blackSubject = PublishSubject.create();
    Observable<Apps> blacklistedApp = blackSubject.hide();

    @SuppressLint("CheckResult")
    AppListViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ivAppIcon = itemView.findViewById(R.id.item_app_icon);
        tvAppName = itemView.findViewById(R.id.item_app_label);
        tvAppPackage = itemView.findViewById(R.id.item_app_package);
        checkBox = itemView.findViewById(R.id.checkBox);
        // Clicks arrive through RxJavaFunctions.throttleClicks. Checked means whitelisted, so a
        // click on a checked row asks for removal and a click on an unchecked row asks for
        // whitelisting.
        RxJavaFunctions.throttleClicks(itemView).subscribe(o -> {
            if (checkBox.isChecked()) {
                blackSubject.onNext(currApp);
            } else {
                whiteSubject.onNext(currApp);
            }
        });

    }

    public void bind(Apps app, boolean isWhitelisted) {
        currApp = app;
        // Shows the whitelist state passed in by the adapter, which the click handler later reads
        // back to pick the event.
        checkBox.setChecked(isWhitelisted);
        tvAppName.setText(app.getApp_name());
        tvAppPackage.setText(app.getPackage_name());
        Glide.with(itemView.getContext())
                .load(app.getApp_icon()).into(ivAppIcon);
    }

}
