/*
 * Builds, for one study project, an account store, a single API client, the services on that
 * client and the providers on those services, and keeps one such manager as a process-wide
 * singleton. init either builds a new manager from a context and configs or adopts a ready-made
 * one, then registers it in the BridgeManager2 registry, creating that registry first if it does
 * not exist. The constructor order matters: the account store and API client come first, the
 * authentication service is needed to build the session manager, and the session manager is
 * attached to the API client before the other services are built on that client. getInstance
 * throws IllegalStateException until init has run.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.account.AccountStore;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.exceptions.BridgeException;
import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.bridge.provider.PersonalInfomationProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.manager.ResManager;

/**
 * 用于管理所有SDK依赖的Provider，通过此类可以获取 {@link AuthenticationProvider}，{@link
 * BridgeDataProvider}， {@link CommonProvider}，{@link StudyProjectProvider}，{@link
 * DataUploadService}
 */
public class BridgeManager {
    private final Context applicationContext;
    private final ApiClient apiClient;
    private final BridgeConfig bridgeConfig;
    private final HttpClientConfig httpClientConfig;

    // account DAO object
    private final AccountStore accountDAO;
    /**
     * All services share the one apiClient built in the constructor, and the providers receive
     * these same service objects, so every provider of a project works against the same services.
     */
    private final AuthenticationService authenticationService;
    private final BridgeService bridgeService;
    private final CommonService commonService;
    private final DataUploadService dataUploadService;
    private final UserSessionInfoManager userSessionInfoManager;

    private final AuthenticationProvider authenticationProvider;
    private final CommonProvider commonProvider;
    private final StudyProjectProvider studyProjectProvider;
    private final BridgeDataProvider bridgeDataProvider;
    private final PersonalInfomationProvider personalInfomationProvider;

    /**
     * Set by either init overload; this is the single-project entry point read by getInstance and
     * checkJoinBeforeStudy.
     */
    private static BridgeManager instance;

    public static synchronized BridgeManager getInstance() {
        // Guava's checkState throws IllegalStateException with this message while instance is
        // still null.
        Preconditions.checkState(
                instance != null,
                "HiResearch BridgeManagerProvider has not been initialized. Call init(Context) in"
                        + " your Application#onCreate()");
        return instance;
    }

    /**
     * Unlike the other init, this overload does not reject a second call: it replaces instance
     * with the given manager, and it does not call ResManager.init.
     */
    public static void init(BridgeManager provider) {
        if (provider == null) {
            throw new NullPointerException();
        }
        instance = provider;
        // Uses the provider's own context, so if the registry is created here it holds that
        // manager's context.
        initBridgeManager2(provider.getApplicationContext());
    }

    public static void init(Context context, HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        if (context == null) {
            throw new NullPointerException();
        }
        // Runs after the null-context check, so a null context throws NullPointerException even
        // when a manager already exists.
        Preconditions.checkState(instance == null, "BridgeManagerProvider has already been initialized");
        instance = new BridgeManager(context, httpClientConfig, bridgeConfig);
        // instance must be assigned first, because initBridgeManager2 registers the static
        // instance, not a parameter.
        initBridgeManager2(context);
        ResManager.init(context);
    }

    /**
     * Creates the registry only when it is absent, then registers the current singleton under its
     * project code; if that code is already registered, the registry keeps the earlier manager and
     * ignores this one.
     */
    private static void initBridgeManager2(Context context) {
        if (BridgeManager2.getInstance() == null) {
            BridgeManager2.init(context);
        }
        BridgeManager2.getInstance().addStudyProject(instance);
    }

    /**
     * Package-private, so outside code goes through init or BridgeManager2.addStudyProject;
     * bridgeConfig must be non-null because its project code is read at once for the account
     * store.
     */
    BridgeManager(Context context, HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        this.applicationContext = context;
        this.httpClientConfig = httpClientConfig;
        this.bridgeConfig = bridgeConfig;

        // init db
        this.accountDAO = new AccountStore(context, bridgeConfig.getProjectCode());

        // init HttpClient config
        this.apiClient = new ApiClient(bridgeConfig, httpClientConfig);

        // init Authentication service
        authenticationService = new AuthenticationService(apiClient, accountDAO);

        // init session provider dependencies
        SignIn signIn = accountDAO.getSignIn();
        // The stored sign-in and session are read back from the account store, so the session
        // manager starts from whatever the store already holds.
        UserSessionInfo userSession = accountDAO.getSession();
        // Needs the authentication API from authenticationService, which is why that service is
        // built before this manager.
        userSessionInfoManager =
                new UserSessionInfoManager(authenticationService.getAuthenticationApi(), signIn);
        userSessionInfoManager.setSession(userSession);
        userSessionInfoManager.setUserAccountDao(accountDAO);
        // Attached before BridgeService, CommonService and DataUploadService are constructed with
        // the same apiClient.
        apiClient.setSessionProviders(userSessionInfoManager);

        // Init core bridge service
        this.bridgeService = new BridgeService(apiClient, bridgeConfig, accountDAO);

        // Init common bridge service
        this.commonService = new CommonService(apiClient);

        // Init data upload service
        this.dataUploadService = new DataUploadService(apiClient, bridgeConfig);

        // Init Authentication provider
        this.authenticationProvider =
                new AuthenticationProvider(context, this.authenticationService);

        // Init Common provider
        this.commonProvider = new CommonProvider(context, commonService, bridgeService);

        // Init StudyProject provider
        this.studyProjectProvider =
                new StudyProjectProvider(context, authenticationService, commonService, bridgeService);

        // Init Bridge data provider
        this.bridgeDataProvider = new BridgeDataProvider(context, authenticationService, commonService,
                bridgeService, dataUploadService, bridgeConfig);

        // Init PersonalInfomation provider
        this.personalInfomationProvider = new PersonalInfomationProvider(context, bridgeService);
    }

    /**
     * 获取 applicationContext
     *
     * @return applicationContext
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The same client shared by all services of this project, with the session manager already
     * attached.
     */
    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * 获取当前项目的配置信息
     *
     * @return 项目配置信息的 {@link BridgeConfig}
     */
    public BridgeConfig getBridgeConfig() {
        return bridgeConfig;
    }

    /**
     * 获取HTTP客户端的配置信息
     *
     * @return HTTP客户端的配置信息的 {@link HttpClientConfig}
     */
    public HttpClientConfig getHttpClientConfig() {
        return httpClientConfig;
    }

    /**
     * 获取 {@link AuthenticationProvider} 对象
     *
     * @return {@link AuthenticationProvider}
     */
    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    /**
     * 获取 {@link BridgeDataProvider} 对象
     *
     * @return {@link BridgeDataProvider}
     */
    public BridgeDataProvider getBridgeDataProvider() {
        return bridgeDataProvider;
    }

    /**
     * 获取 {@link CommonProvider} 对象
     *
     * @return {@link CommonProvider}
     */
    public CommonProvider getCommonProvider() {
        return commonProvider;
    }

    /**
     * 获取 {@link StudyProjectProvider} 对象
     *
     * @return {@link StudyProjectProvider}
     */
    public StudyProjectProvider getStudyProjectProvider() {
        return studyProjectProvider;
    }

    /**
     * 获取 {@link DataUploadService} 对象
     *
     * @return {@link DataUploadService}
     */
    public DataUploadService getDataUploadService() {
        return dataUploadService;
    }

    /**
     * 核心服务
     *
     * @return {@link BridgeService}
     */
    public BridgeService getBridgeService() {
        return bridgeService;
    }

    /**
     * 获取 {@link PersonalInfomationProvider} 对象
     *
     * @return {@link PersonalInfomationProvider}
     */
    public PersonalInfomationProvider getPersonalInfomationProvider() {
        return personalInfomationProvider;
    }

    /**
     * Returns true only when the study provider reports consent; otherwise it throws
     * BridgeException instead of returning false, so a caller never receives false.
     */
    protected boolean checkBeforeStudy() {
        if (studyProjectProvider != null && studyProjectProvider.isConsented()) {
            return true;
        }
        throw new BridgeException("Please signin and join study first!");
    }

    /**
     * Checks the process-wide singleton, not a project looked up in BridgeManager2, and throws
     * IllegalStateException if init has not run.
     */
    public static boolean checkJoinBeforeStudy() {
        return getInstance().checkBeforeStudy();
    }

    /**
     * 设置令牌刷新监听器.
     *
     * @param listener 令牌刷新监听器
     */
    public void setOnRefreshToken(OnRefreshToken listener) {
        if (userSessionInfoManager != null) {
            // Forwards the listener to this project's session manager, the one attached to
            // apiClient.
            userSessionInfoManager.setOnRefreshToken(listener);
        }
    }
}
