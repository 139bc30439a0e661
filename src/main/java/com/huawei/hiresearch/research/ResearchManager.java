package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;
import com.huawei.hiresearch.research.provider.ScheduleProvider;

/**
 * Manages all HiResearch subsystems, and allows the app to
 * vend singletons for higher level modules including providers for
 * questionnaires, articles and schedule strategies.
 */
public class ResearchManager {
    private static ResearchManager instance;

    private final QuestionnaireProvider questionnaireProvider;

    private final ArticleProvider articleProvider;

    private final ScheduleProvider scheduleProvider;

    private ResearchConfig researchConfig;

    private Context applicationContext;

    /**
     * Init with app context and research config
     */
    public static void init(Context context, ResearchConfig config) {
        Preconditions.checkNotNull(context);
        // init may run only once; a second call throws IllegalStateException, even with a
        // different config.
        Preconditions.checkState(instance == null, "ResearchManager has already been initialized");
        // instance must be assigned before initResearchManager2, which registers this same object
        // under its project code.
        instance = new ResearchManager(context, config);
        initResearchManager2(context);
    }

    private static void initResearchManager2(Context context) {
        // ResearchManager2 is created here if the app has not set it up; if it already exists, its
        // earlier context is kept.
        if (ResearchManager2.getInstance() == null) {
            ResearchManager2.init(context);
        }
        // If this project code is already registered, the existing manager stays and this instance
        // is not stored.
        ResearchManager2.getInstance().addStudyProject(instance);
    }

    /**
     * constructor
     */
    ResearchManager(Context context, ResearchConfig config) {
        // Package-private so ResearchManager2 can build extra per-project managers alongside the
        // singleton; each provider is scoped to the config's project code.
        this.researchConfig = config;
        applicationContext = context;
        this.questionnaireProvider = new QuestionnaireProvider(context, config.getProjectCode());
        this.articleProvider = new ArticleProvider(context, config.getProjectCode());
        this.scheduleProvider = new ScheduleProvider(context, config.getProjectCode());
    }

    /**
     * getInstance
     *
     * @return instance
     */
    public static synchronized ResearchManager getInstance() {
        // Throws IllegalStateException until init has been called.
        Preconditions.checkState(instance != null,
            "HiResearch ResearchManager has not been initialized. Call init(Context) in your Application#onCreate()");
        return instance;
    }

    /**
     * Vend the provider for querying/downloading the questionnaire.
     *
     * @return the provider for downloading and querying questionnaires.
     */
    public QuestionnaireProvider getQuestionnaireProvider() {
        return this.questionnaireProvider;
    }

    /**
     * Vending the provider for querying/downloading the articles
     */
    public ArticleProvider getArticleProvider() {
        return articleProvider;
    }

    /**
     * Vending the provider for querying schedule strategy
     */
    public ScheduleProvider getScheduleProvider() {
        return scheduleProvider;
    }

    /**
     * Vending the config
     */
    public ResearchConfig getResearchConfig() {
        return researchConfig;
    }
}
