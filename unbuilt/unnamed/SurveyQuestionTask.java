/*
 * Runs one survey step through the presenter. With instabugEnabled set, it shows the second
 * question as a dialog offering that question's first two options, passing a submit task and a
 * completion task. Otherwise it answers the first question with its first option and submits the
 * survey through the view's callback. When presenter.view yields null, nothing is shown or
 * submitted, although in the second path the first question's answer is still set.
 */
package unnamed;

import com.instabug.survey.models.Survey;

public class SurveyQuestionTask implements Runnable {
    public final SurveyPresenter presenter;
    
    public SurveyQuestionTask(SurveyPresenter surveyPresenter) {
        this.presenter = surveyPresenter;
    }
    
    @Override
    public void run() {
        int starsAndEmojisSurveyDelay = SurveyConstants.starsAndEmojisSurveyDelay;
        if (SurveyState.instance.instabugEnabled) {
            // Needs at least two questions, and that question needs at least two options, or the
            // get calls throw.
            SurveyQuestion surveyQuestion = (SurveyQuestion) this.presenter.survey.getQuestions().get(1);
            SurveyView surveyView = this.presenter.view.get();
            if (surveyView != null) {
                surveyView.showQuestionDialog(null, surveyQuestion.title, surveyQuestion.options.get(0), surveyQuestion.options.get(1), new SurveySubmitTask(this.presenter, surveyView), new SurveyCompletionTask(this.presenter, surveyView));
                return;
            }
            return;
        }
        SurveyPresenter surveyPresenter = this.presenter;
        ((SurveyQuestion) surveyPresenter.survey.getQuestions().get(0)).setAnswer(((SurveyQuestion) surveyPresenter.survey.getQuestions().get(0)).options.get(0));
        SurveyView surveyView = surveyPresenter.view.get();
        if (surveyView != null) {
            Survey survey = surveyPresenter.survey;
            surveyView.callback.submitSurvey(survey);
        }
    }
}
