package adapter;

import com.belvinex.shejiao.model.HelpProblemModel;

import java.util.List;

/** The problems of one help category; the same rows as HelpProblemAdapter. */
public class ProblemListAdapter extends HelpProblemAdapter {

    public ProblemListAdapter(List<HelpProblemModel> data) {
        super(data);
    }
}
