/*
 * Builds an exit-time promotion dialog listing the apps from a remote Config whose packages are
 * not installed on the device. The apps appear as a horizontal carousel that snaps one card at a
 * time, and each card holds its own horizontal strip of images. The constructor filters the apps
 * and, when the config asks for it, builds the dialog; showDialog then either shows it or finishes
 * the activity. Card and image sizes are linked through appItemWidth: the card adapter writes it
 * and the image adapter reads it, so images fit two per card width.
 */
package com.ralmerex.photorecovery.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromotionManager {
	private Activity activity;
	private Dialog dialog;
	/**
	 * Card width in pixels, written by AppAdapter.getViewHolder and read by
	 * ImageAdapter.ViewHolder; it stays 0 until a card has been created.
	 */
	private int appItemWidth = 0;
	/**
	 * Null when the config or its app list is null or empty; otherwise only apps that are not
	 * installed, which can still be an empty list.
	 */
	private List<Config.App> listApp;
	
	public PromotionManager(Activity activity, Config config) {
		this.activity = activity;
		listApp = null;
		if (config != null && config.getListApp() != null && config.getListApp().size() > 0) {
			listApp = new ArrayList<>();
			for (Config.App app : config.getListApp()) {
				if (!AppUtils.isAppInstalled(app.getPackageName())) {
					listApp.add(app);
				}
			}
			// When promotion is off, dialog stays null, so a later showDialog finishes the
			// activity instead.
			if (config.isShowPromotion()) {
				createDialog();
			}
		}
	}
	
	/**
	 * Without a built dialog (no config, no uninstalled apps, or promotion off) this finishes the
	 * activity straight away rather than showing anything.
	 */
	public void showDialog() {
		if (dialog != null) {
			dialog.show();
		} else {
			activity.finish();
		}
	}
	
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	public void createDialog() {
		// Leaves the dialog field untouched when there is nothing to promote, so the dialog is
		// only created with at least one card.
		if (listApp == null || listApp.size() <= 0) {
			return;
		}
		
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.promotion_dialog);
		// The layout is set after setContentView so the window spans the full screen width while
		// taking only the height its content needs.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
		final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerViewAppList);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(new AppAdapter(activity, listApp));
		// Snapping pages the carousel so a single card settles fully in view, which is what the
		// install button reads to pick its app.
		final SnapHelper snapHelper = new PagerSnapHelper();
		snapHelper.attachToRecyclerView(recyclerView);
		
		dialog.findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
		dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btnInstall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns RecyclerView.NO_POSITION (-1) when no card is fully visible, for example
				// mid-swipe; the range check then skips the call. The position indexes listApp
				// directly because the adapter was given that same list.
				int position = layoutManager.findFirstCompletelyVisibleItemPosition();
				if (position >= 0 && position < listApp.size()) {
					CommonUtil.likeApp(activity, listApp.get(position).getPackageName());
				}
			}
		});
	}
	
	class AppAdapter extends BaseRecyclerViewAdapter<Config.App> {
		
		public AppAdapter(Context context, List<Config.App> list) {
			super(context, list);
		}
		
		@Override
		protected BaseViewHolder getViewHolder(View layout) {
			// Multiplies before dividing so integer division does not truncate 5/7 to 0; a 1080 px
			// screen gives 5400 / 7 = 771 px per card.
			layout.getLayoutParams().width = ScreenUtils.getScreenWidth() * 5 / 7;
			// Publishes the card width for the image holders, which size themselves from it.
			appItemWidth = layout.getLayoutParams().width;
			return new ViewHolder(layout);
		}
		
		@Override
		protected int getLayoutId() {
			return R.layout.promotion_app_detail;
		}
		
		class ViewHolder extends BaseViewHolder {
			@BindView(R.id.ivIcon) ImageView ivIcon;
			@BindView(R.id.tvTitle) TextView tvTitle;
			@BindView(R.id.tvMessage) TextView tvMessage;
			@BindView(R.id.recyclerView) RecyclerView recyclerView;
			
			public ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
			
			@Override
			public void setData(Config.App data) {
				tvTitle.setText(data.getName());
				tvMessage.setText(data.getDescription());
				Glide.with(context).load(data.getIcon()).into(ivIcon);
				
				// Each bind gives the card a new layout manager and a new ImageAdapter over that
				// app's image list, so a recycled card shows the new app's images.
				recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
				recyclerView.setAdapter(new ImageAdapter(context, data.getImage()));
				recyclerView.setHasFixedSize(true);
			}
		}
	}
	
	class ImageAdapter extends BaseRecyclerViewAdapter<String> {
		private Context context;
		
		public ImageAdapter(Context context, List<String> list) {
			super(context, list);
			this.context = context;
		}
		
		@Override
		protected BaseViewHolder getViewHolder(View layout) {
			return new ViewHolder(layout);
		}
		
		@Override
		protected int getLayoutId() {
			return R.layout.promotion_item_image;
		}
		
		class ViewHolder extends BaseViewHolder {
			@BindView(R.id.imageView) ImageView imageView;
			
			public ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
				
				float padding = context.getResources().getDimension(R.dimen._10sdp);
				// Fits two images and three paddings into one card width; with a 771 px card and a
				// padding that resolves to 30 px, (771 - 90) / 2 = 340.5, cast down to 340.
				// ImageAdapter is only built from a card's setData, and that card came from
				// getViewHolder, which has already set appItemWidth.
				itemView.getLayoutParams().width = (int) ((appItemWidth - padding * 3) / 2.0f);
			}
			
			@Override
			public void setData(String data) {
				Glide.with(context).load(data).into(imageView);
			}
		}
	}
}
