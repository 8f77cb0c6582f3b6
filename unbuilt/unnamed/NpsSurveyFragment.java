/*
 * Fragment for one NPS survey question. It shows the question text, restores any stored score into
 * an NpsView and, when a score is selected, writes it back to the question and to the presenter's
 * question list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.survey.R;
import com.instabug.survey.ui.custom.NpsView;

public class NpsSurveyFragment extends we0 implements NpsView.a {

    public NpsView npsView;

    @Override
    public String d() {
        return e.i;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps the question set below across configuration changes.
        this.setRetainInstance(true);
        // Needs arguments that hold a serializable under "question"; if getArguments() returns
        // null, this line throws.
        this.e = (de0) this.getArguments().getSerializable("question");
    }

    @Override
    public int getLayout() {
        return R.layout.instabug_dialog_nps_survey;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        super.initViews(view, bundle);
        this.g = (TextView) view.findViewById(R.id.instabug_text_view_question);
        this.npsView = (NpsView) view.findViewById(R.id.instabug_survey_nps_layout);
        this.npsView.setOnSelectionListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        de0 question = this.e;
        this.g.setText(question.f);
        // A stored answer must be a whole number, because parseInt throws NumberFormatException
        // otherwise.
        if (question.i != null && question.i.length() > 0) {
            this.npsView.setScore(Integer.parseInt(question.i));
        }
    }

    @Override
    public void h(int score) {
        this.e.c(String.valueOf(score));

        jf0 presenter = this.f;
        de0 question = this.e;
        ye0 viewPresenter = (ye0) presenter;
        ((de0) viewPresenter.e.getQuestions().get(viewPresenter.K(question.e))).c(question.i);
        viewPresenter.f(true);
    }
}
