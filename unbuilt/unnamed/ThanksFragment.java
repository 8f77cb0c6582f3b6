/*
 * Shows the screen that follows a survey: it reads the survey from the fragment arguments, picks
 * title and subtitle text by survey type, colours the title and image from the Instabug theme,
 * shows or hides the powered-by footer and schedules entry animations. onCreate builds the
 * PresenterBase, and initViews dereferences it without a null check to reach the view through its
 * weak reference.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.library.util.Colorizer;
import com.instabug.library.util.PlaceHolderUtils;
import com.instabug.survey.R;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;

import java.lang.ref.WeakReference;

public class ThanksFragment extends BaseFragment<PresenterBase> implements ThanksView {
	public static final int TYPE_CUSTOM = 0;
	public ImageView thanksImage;
	public TextView titleView;
	public TextView subtitleView;
	public LinearLayout pbiContainer;

	public final Survey getSurvey() {
		// Returns null when there are no arguments; the survey is read under the "key_survey" key.
		if (getArguments() != null) {
			return (Survey) getArguments().getSerializable("key_survey");
		}
		return null;
	}

	@Override
	public void showPoweredBy() {
		GeometryUtils.inflatePoweredBy(getContext(), pbiContainer);
	}

	@Override
	public void hidePoweredBy() {
		// Does nothing once the fragment's view is gone.
		View view = getView();
		if (view != null) {
			view.findViewById(R.id.instabug_pbi_container).setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.instabug_survey_fragment_thanks_dialog;
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		thanksImage = (ImageView) findViewById(R.id.instabug_img_thanks);
		titleView = (TextView) findViewById(R.id.txt_thanks_title);
		subtitleView = (TextView) findViewById(R.id.txtSubTitle);

		// title depends on the survey type
		Survey titleSurvey = getSurvey();
		// If the weak reference has been cleared, or there is no survey, the title falls back to
		// an empty string.
		BaseContract.View titleHost = ((PresenterBase) presenter).view.get();
		String title;
		if (titleHost != null && titleSurvey != null) {
			Fragment viewContext = (Fragment) titleHost.getViewContext();
			int type = titleSurvey.getType();
			// Type 0 uses the customizable custom-survey text, type 1 the survey's own thank-you
			// title, and type 2 the store-rating text; any other type gives an empty title.
			if (type == TYPE_CUSTOM) {
				title = PlaceHolderUtils.getPlaceHolder(
						InstabugCustomTextPlaceHolder.Key.SURVEYS_CUSTOM_THANKS_TITLE,
						viewContext.getString(R.string.instabug_custom_survey_thanks_title)
				);
			} else if (type == 1) {
				title = titleSurvey.getThankYouTitle();
			} else if (type == 2) {
				title = PlaceHolderUtils.getPlaceHolder(
						InstabugCustomTextPlaceHolder.Key.SURVEYS_STORE_RATING_THANKS_TITLE,
						viewContext.getString(R.string.instabug_store_rating_survey_thanks_title)
				);
			} else {
				title = "";
			}
		} else {
			title = "";
		}
		titleView.setText(title);

		// subtitle depends on the survey type
		Survey subtitleSurvey = getSurvey();
		BaseContract.View subtitleHost = ((PresenterBase) presenter).view.get();
		String subtitle = "";
		if (subtitleHost != null && subtitleSurvey != null) {
			Fragment viewContext = (Fragment) subtitleHost.getViewContext();
			int type = subtitleSurvey.getType();
			// Chooses the same way as the title, using the subtitle keys and getThankYouMessage;
			// any other type keeps the empty default.
			if (type == TYPE_CUSTOM) {
				subtitle = PlaceHolderUtils.getPlaceHolder(
						InstabugCustomTextPlaceHolder.Key.SURVEYS_CUSTOM_THANKS_SUBTITLE,
						viewContext.getString(R.string.instabug_custom_survey_thanks_subtitle)
				);
			} else if (type == 1) {
				subtitle = subtitleSurvey.getThankYouMessage();
			} else if (type == 2) {
				subtitle = PlaceHolderUtils.getPlaceHolder(
						InstabugCustomTextPlaceHolder.Key.SURVEYS_STORE_RATING_THANKS_SUBTITLE,
						viewContext.getString(R.string.instabug_store_rating_survey_thanks_subtitle)
				);
			}
		}
		subtitleView.setText(subtitle);

		// This must be assigned before the powered-by step below, because showPoweredBy inflates
		// into pbiContainer.
		pbiContainer = (LinearLayout) findViewById(
				R.id.instabug_pbi_container
		);

		// The light theme uses the primary colour for the title, and every other theme uses white.
		if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
			titleView.setTextColor(Instabug.getPrimaryColor());
		} else {
			titleView.setTextColor(ContextCompat.getColor(
							getContext(),
							android.R.color.white
					)
			);
		}

		thanksImage.setColorFilter(Instabug.getPrimaryColor());
		thanksImage.setBackgroundDrawable(
				Colorizer.getPrimaryColorTintedDrawable(
						getContext().getDrawable(
								R.drawable.ic_thanks_background
						)
				)
		);

		WeakReference<ThanksView> viewWeakReference = ((PresenterBase) presenter).view;
		if (viewWeakReference != null) {
			ThanksView thanksView = viewWeakReference.get();
			if (thanksView != null) {
				// With white labeling enabled the footer is hidden; in every other state it is
				// shown.
				if (InstabugCore.getFeatureState(Feature.WHITE_LABELING) == Feature.State.ENABLED) {
					thanksView.hidePoweredBy();
				} else {
					thanksView.showPoweredBy();
				}
			}
		}

		final Animation fadeIn = AnimationUtils.loadAnimation(getContext(),
				R.anim.ib_srv_anim_fade_in_scale
		);
		final Animation flyInImage = AnimationUtils.loadAnimation(getContext(),
				R.anim.ib_srv_anim_fly_in
		);
		final Animation flyInSubTitle = AnimationUtils.loadAnimation(getContext(),
				R.anim.ib_srv_anim_fly_in
		);
		// The image starts 300 ms and the subtitle 400 ms after their animations begin, giving a
		// staggered entry.
		flyInImage.setStartOffset(300);
		flyInSubTitle.setStartOffset(400);
		// The animations are handed to a layout listener rather than started here.
		titleView.getViewTreeObserver().addOnGlobalLayoutListener(
				new AnimationStartListener(this, fadeIn, flyInImage, flyInSubTitle)
		);

		// With the PRIMARY colour scheme the image gets a 16-pixel bottom margin; setMargins takes
		// pixels, not dp.
		if (getActivity() != null
				&& ((SurveyActivityPresenter) ((SurveyActivity) getActivity()).presenter).colorScheme != null
				&& ((SurveyActivityPresenter) ((SurveyActivity) getActivity()).presenter).colorScheme == ColorScheme.PRIMARY) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thanksImage.getLayoutParams();
			params.setMargins(0, 0, 0, 16);
			thanksImage.setLayoutParams(params);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The presenter is created here because initViews reads presenter.view and casts presenter
		// without checking for null.
		presenter = new PresenterBase(this);
	}
}
