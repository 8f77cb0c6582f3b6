/*
 * Answers a survey, records a rate event, starts survey sync and submits the survey through the
 * view's callback.
 */
package unnamed;

import com.instabug.survey.models.Survey;

public class SurveySubmitTask implements Runnable {

    public final SurveyPresenter presenter;
    public final SurveyView listener;

    public SurveySubmitTask(SurveyPresenter presenter, SurveyView listener) {
        this.presenter = presenter;
        this.listener = listener;

    }

    /**
     * Needs at least two questions, each with at least one option, or get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void run() {

        // Answers the first two questions with their first option
        presenter.survey.getQuestions().get(0).setAnswer(presenter.survey.getQuestions().get(0).options.get(0));
        presenter.survey.getQuestions().get(1).setAnswer(presenter.survey.getQuestions().get(1).options.get(0));

        presenter.survey.addRateEvent();


        SurveyView listener = this.listener;
        Survey survey = presenter.survey;
        // Sync starts with the view's context before the survey is handed to the callback.
        SurveySync.start(listener.getContext());
        listener.surveyCallback.submitSurvey(survey);
    }
}
