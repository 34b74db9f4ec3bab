/*
 * Renders StaticLink entries from the information configuration as rows with an icon, a name and a
 * description, and forwards taps to a StaticLinkListener. createViewHolder checks that the three
 * child views exist and wraps them in a ComponentHolder. bind maps the link's icon id to one of a
 * fixed set of drawables and tints it with the theme's highlight color. It treats tertiary as the
 * icon, quaternary as the name and secondary as the description view.
 */
package app.rows;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.callbacks.StaticLinkListener;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import hu.torsalor.menetrend.config.entities.data.InformationConfig;
import hu.torsalor.menetrend.szeged.R;
import ui.input.ComponentHolder;
import androidx.core.graphics.drawable.DrawableCompat;
import app.util2.StreamCopier;
import androidx.viewbinding.ViewBindings;

import java.util.List;

public final class StaticLinkAdapter extends ItemViewDelegate {

	public final StaticLinkListener listener;

	public StaticLinkAdapter(StaticLinkListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean matchesItem(Object item) {
		return item instanceof InformationConfig.StaticLinksConfig.StaticLink;
	}

	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.row_static_link, parent, false);
		// missingId moves to the next id after each successful lookup, so the exception names the
		// first view that is absent.
		int missingId = R.id.descriptionView;
		TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionView);
		if (descriptionView != null) {
			missingId = R.id.iconView;
			ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconView);
			if (iconView != null) {
				missingId = R.id.nameView;
				TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.nameView);
				if (nameView != null) {
					ComponentHolder binding = new ComponentHolder((RelativeLayout) view, descriptionView, iconView, nameView);
					return new StaticLinkViewHolder(binding, listener);
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public void bind(DelegateViewHolder holder, Object item, List payloads) {
		InformationConfig.StaticLinksConfig.StaticLink link = (InformationConfig.StaticLinksConfig.StaticLink) item;
		StaticLinkViewHolder viewHolder = (StaticLinkViewHolder) holder;
		viewHolder.bind(link);
	}

	public static final class StaticLinkViewHolder extends DelegateViewHolder implements View.OnClickListener {

		public final ComponentHolder binding;
		public final StaticLinkListener listener;

		// mutable
		public InformationConfig.StaticLinksConfig.StaticLink link;

		public StaticLinkViewHolder(ComponentHolder binding, StaticLinkListener listener) {
			super(binding.getRelativeLayout());
			this.binding = binding;
			this.listener = listener;

			// Without a listener the row gets no click handler, so onClick only runs when one
			// exists.
			if (listener != null) {
				binding.getRelativeLayout().setOnClickListener(this);
			}
		}

		public void bind(InformationConfig.StaticLinksConfig.StaticLink link) {
			this.link = link;

			int drawableRes;
			// A Java switch on a null String throws a NullPointerException; "default" and any
			// unknown id both get the default icon.
			switch (link.iconId) {
				case "tickets":
					drawableRes = R.drawable.ic_news_tickets_mtrl_alpha;
					break;

				case "traffic":
					drawableRes = R.drawable.ic_news_traffic_mtrl_alpha;
					break;

				case "facebook":
					drawableRes = R.drawable.ic_news_facebook_mtrl_alpha;
					break;

				case "twitter":
					drawableRes = R.drawable.ic_news_twitter_mtrl_alpha;
					break;

				case "default":
				default:
					drawableRes = R.drawable.ic_news_default_white_24dp;
					break;
			}
			((ImageView) binding.tertiary).setImageResource(drawableRes);

			// The tint has to follow setImageResource because the new resource replaces the
			// previously tinted drawable; DrawableCompat.wrap makes setTintList usable across API
			// levels.
			ImageView imageView = (ImageView) binding.tertiary;
			ColorStateList tintList = StreamCopier.resolveColorStateList(imageView.getContext(), R.attr.colorHighlightTint);
			Drawable drawable = DrawableCompat.wrap(imageView.getDrawable());
			drawable.setTintList(tintList);
			imageView.setImageDrawable(drawable);

			((TextView) binding.quaternary).setText(link.name.resolve());
			((TextView) binding.secondary).setText(link.description.resolve());
		}

		@Override
		public void onClick(View v) {
			// link is whatever bind last set; it is null if no bind has run yet.
			if (listener != null) listener.onStaticLinkClicked(link);
		}
	}
}
