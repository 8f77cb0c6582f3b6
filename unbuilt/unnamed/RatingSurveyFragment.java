/*
 * Survey screen whose answer field acts as a button: initViews makes it non-focusable and routes
 * its clicks, and its container's clicks, to onClick, where a tap on the field proceeds with the
 * survey. Store-rating surveys proceed at once when the views are set up. onCreate loads survey
 * from the "survey" argument, and initViews reads it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.instabug.survey.R;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;

public class RatingSurveyFragment extends SurveyFragmentBase implements View.OnClickListener {
    
    
    public static final int DEFAULT_ROW = 0;
    
    
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.instabug_edit_text_answer) {
            proceedWithSurvey(survey, true);
        } else {
            // Any other view, such as the answer container, is handled by the base class.
            super.onClick(v);
        }
    }
    
    @Override
    public void initViews(final View view, final Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        ((SurveyActivity) getActivity()).I(true);
        // A non-focusable field cannot take text input, so a tap only reaches onClick.
        answerEditText.setFocusable(false);
        ViewHelper.setClickListener(answerContainer, this);
        ViewHelper.setClickListener(answerEditText, this);
        questionContainer.setVisibility(View.VISIBLE);
        answerContainer.setVisibility(View.VISIBLE);
        if (survey.isStoreRatingSurvey()) {
            proceedWithSurvey(survey, true);
        }
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        survey = (Survey) getArguments().getSerializable("survey");
    }
    
}
