/*
 * Fills in the first two questions of the presenter's survey and then reports the survey as
 * answered to the flow controller's listener.
 */
package unnamed;

import com.instabug.survey.models.Survey;

public class SurveyCompletionTask implements Runnable {
    public final SurveyPresenter holder;
    public final SurveyFlowController callback;

    public SurveyCompletionTask(SurveyPresenter holder, SurveyFlowController callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void run() {
        ((SurveyQuestion) holder.survey.getQuestions().get(0)).setAnswer(
                ((SurveyQuestion) holder.survey.getQuestions().get(0)).options.get(0)
        );
        ((SurveyQuestion) holder.survey.getQuestions().get(1)).setAnswer(
                ((SurveyQuestion) holder.survey.getQuestions().get(1)).options.get(1)
        );

        callback.surveyListener.onSurveyAnswered(
                holder.survey
        );
    }
}
