/*
 * Drives a splash, login, create-account and password-reset flow by holding one SplashLoginState
 * in a StateFlow that the screen collects. Setters store typed form fields in private vars, then
 * either checkAvailable (login) or a debounced checkPassword (create or new password) publishes
 * whether the form is ready. Actions such as login, doCreate and the reset methods set their
 * sub-state to 2 while a repository call runs, then publish 3 or 4 and move the page state. Most
 * updates copy the current value, so changing one sub-state keeps the others. Credentials and
 * token are saved in SettingMMkv after login and read back by initLoginData for automatic login.
 */
package com.evdatro.aero.splashlogin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatro.aero.R
import com.evdatro.aero.splashlogin.uistate.CreateState
import com.evdatro.aero.splashlogin.uistate.LoginState
import com.evdatro.aero.splashlogin.uistate.ResetPwdState
import com.evdatro.aero.splashlogin.uistate.SplashLoginState
import com.evdatro.aero.unit.UnitSettingRepository
import com.evdatro.base.ToastUtil
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import com.evdatro.base.utils.AESCipher
import com.evdatro.base.utils.String
import com.evdatro.business.device.DeviceDepository
import com.evdatro.business.pollutant.PollutantDataUtils
import com.evdatro.business.user.UserDepository
import com.evdatro.business.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashLoginViewModel : ViewModel() {
    /**
     * Starts with page state -1, login sub-state 0 (not ready), and create and reset sub-states at
     * -1.
     */
    private val _loginFlow by lazy { MutableStateFlow(SplashLoginState(state = -1, loginState = LoginState(state = 0), createState = CreateState(-1), resetPwdState = ResetPwdState(-1, ""))) }
    private val service by lazy { UserDepository() }
    private val unitService by lazy { UnitSettingRepository() }

    val loginFlow: StateFlow<SplashLoginState> by lazy {
        _loginFlow
    }

    private var email = ""
    private var password = ""

    private var confirmPassword = ""
    private var resetPasswordEmail = ""
    /**
     * Holds the pending debounced validation so that each new edit can cancel it.
     */
    private var passwordCheckJob: Job? = null

    /**
     * Login sub-state becomes 1 only when both email and password are non-empty; the page state is
     * also forced to 1.
     */
    private fun checkAvailable() {
        val canLogin =
            !(email.isNullOrEmpty() || password.isNullOrEmpty())

        send(
            _loginFlow.value.copy(
                state = 1,
                loginState = LoginState(if (canLogin) 1 else 0)
            )
        )
    }

    /**
     * Debounced: each call cancels the previous job and waits 800 ms, so only the last edit within
     * that window is validated. The first failing rule wins; with an empty password and an empty
     * email, only password_is_empty is shown. With isResetPassword true, an empty confirmation
     * passes, but a non-empty mismatch still fails.
     */
    private fun checkPassword(isResetPassword: Boolean = false) {
        passwordCheckJob?.cancel()
        passwordCheckJob = viewModelScope.launch {
            delay(800)
            val available = when {
                password.isEmpty() -> {
                    ToastUtil.showToast(String(R.string.password_is_empty))
                    // The -1 carries the message; sendState then replaces it with 0 after 100 ms.
                    send(_loginFlow.value.createState.copy(-1, msg = String(R.string.password_is_empty)))
                    false
                }

                !isResetPassword && confirmPassword.isEmpty() -> {
                    ToastUtil.showToast(String(R.string.password_is_empty))
                    send(_loginFlow.value.createState.copy(-1, msg = String(R.string.password_is_empty)))
                    false
                }

                confirmPassword.isNotEmpty() && confirmPassword != password -> {
                    ToastUtil.showToast(String(R.string.password_not_match))
                    send(_loginFlow.value.createState.copy(-1, msg = String(R.string.password_not_match)))
                    false
                }

                email.isEmpty() -> {
                    ToastUtil.showToast(String(R.string.email_is_empty))
                    send(_loginFlow.value.createState.copy(-1, msg = String(R.string.email_is_empty)))
                    false
                }

                else -> true
            }
            sendState(available)
        }
    }

    /**
     * Launches the emit on viewModelScope so non-suspending callers can use it; the state was
     * already built from _loginFlow.value when send was called.
     */
    private fun send(uiState: SplashLoginState) {
        viewModelScope.launch {
            _loginFlow.emit(uiState)
        }
    }

    /**
     * Ready sets create sub-state 1; not ready sets 0 after a 100 ms pause that follows the -1
     * error state.
     */
    private suspend fun sendState(available: Boolean) {
        if (available) {
            send(_loginFlow.value.createState.copy(state = 1))
        } else {
            delay(100)
            send(_loginFlow.value.createState.copy(state = 0))
        }
    }

    /**
     * Wraps a sub-state into the full state, keeping the other fields unchanged.
     */
    private fun send(uiState: CreateState) {
        send(_loginFlow.value.copy(createState = uiState))
    }

    private fun send(uiState: ResetPwdState) {
        send(_loginFlow.value.copy(resetPwdState = uiState))
    }

    /**
     * 进入创建账号页面
     */
    fun createAccount() {
        viewModelScope.launch {
            send(_loginFlow.value.copy(state = 2))
        }
    }

    /**
     * Sub-state 2 means a create request is running, so repeated taps are ignored until it reports
     * 3 or 4.
     */
    fun doCreate() {
        if (_loginFlow.value.createState.state == 2) {
            return
        }
        val creatingState = _loginFlow.value.createState.copy(state = 2)
        send(creatingState)
        viewModelScope.launch(Dispatchers.IO) {
            // The password is encrypted before sending; the email is the one stored by
            // setCreateEmail.
            val account = service.createAccount(email, AESCipher.getInstance().encrypt(password))
            if (!account.success) {
                send(_loginFlow.value.createState.copy(4, account.enMessage))
                return@launch
            }

            // Success (3) is shown for 1000 ms. The screen then returns to page 1 with login
            // sub-state -1 carrying the new email, and the create state resets to -1.
            send(_loginFlow.value.createState.copy(3, account.enMessage))
            delay(1000)
            val loginState = LoginState(state = -1, email = email)
            send(_loginFlow.value.copy(state = 1, loginState = loginState, createState = CreateState(-1)))
        }
    }

    /**
     * 进入 splash Page
     */
    fun enterFlash() {
        send(_loginFlow.value.copy(state = 0))
    }

    /**
     * 退出登录，清除账号缓存
     */
    fun enterLoginView() {
        // Clears the stored name and password but not LOGIN_INFO. initLoginData needs all three
        // values, so automatic login will not run afterwards.
        SettingMMkv.setValue(SettingFiled.LOGIN_NAME, "")
        SettingMMkv.setValue(SettingFiled.LOGIN_PWD, "")
        val loginState = LoginState(0, "", "", "")
        send(_loginFlow.value.copy(state = 1, loginState = loginState))
    }

    /**
     * 进入忘记密码页面
     */
    fun enterResetPasswordPage() {
        send(_loginFlow.value.copy(state = 4))
    }

    /**
     * 进入 update Password 窗口
     */
    fun enterUpdatePasswordPage() {
        send(_loginFlow.value.copy(state = 3))
    }

    /**
     * Suspending, so it must be called from a coroutine. Login sub-state becomes 5 only when the
     * stored name, password and token are all non-empty. The 1000 ms wait keeps the splash page
     * visible before page 1 is shown.
     */
    suspend fun initLoginData() {
        val loginState = withContext(Dispatchers.IO) {
            val loginEmail = SettingMMkv.getStringValue(SettingFiled.LOGIN_NAME)
            val loginPsw = SettingMMkv.getStringValue(SettingFiled.LOGIN_PWD)
            val loginToken = SettingMMkv.getStringValue(SettingFiled.LOGIN_INFO)
            val isLogging = loginEmail.isNotEmpty() && loginPsw.isNotEmpty() && loginToken.isNotEmpty()
            LoginState(if(isLogging) 5 else 0, "", loginEmail, loginPsw)
        }

        delay(1000)
        _loginFlow.emit(_loginFlow.value.copy(state = 1, loginState = loginState))
        if (loginState.state == 5) {
            email = loginState.email
            password = loginState.password
            // The stored password was saved already encrypted by login, so it is sent unchanged.
            login(false)
        }
    }

    /**
     * Returns true when oldPassword matches the stored value neither as given nor encrypted. For
     * example, if the stored value is encrypt("abc"), passing "abc" returns false.
     */
    fun isOldPasswordError(oldPassword: String):Boolean{
        val loginPsw = SettingMMkv.getStringValue(SettingFiled.LOGIN_PWD)
        return  !(oldPassword == loginPsw || AESCipher.getInstance().encrypt(oldPassword) == loginPsw)
    }

    /**
     * Pass needEncrypt false only for a password that is already encrypted. Login sub-state 2
     * blocks repeated calls while a request runs.
     */
    fun login(needEncrypt: Boolean = true) {
        if (_loginFlow.value.loginState.state == 2) {
            return
        }
        send(_loginFlow.value.copy(state = 1, loginState = LoginState(2)))
        viewModelScope.launch(Dispatchers.Main) {
            val encryptPWD = if (needEncrypt) AESCipher.getInstance().encrypt(password) else password
            val arrayData = withContext(Dispatchers.IO) {
                // Sends the currently stored token along with the credentials.
                val data = service.login(email, encryptPWD, SettingMMkv.getStringValue(SettingFiled.LOGIN_INFO))
                // Token, email and encrypted password are saved whenever the response has a first
                // user entry, before the success flag is checked.
                data.data?.first()?.let {
                    SettingMMkv.setValue(SettingFiled.LOGIN_INFO, it.accessToken)
                    SettingMMkv.setValue(SettingFiled.LOGIN_NAME, email)
                    SettingMMkv.setValue(SettingFiled.LOGIN_PWD, encryptPWD)
                }
                data
            }
            if (!arrayData.success) {
                val loginState = LoginState(4, arrayData.enMessage)
                send(_loginFlow.value.copy(state = 1, loginState = loginState))
                return@launch
            }
            // Sets up the pollutant unit before checking whether the account has a device.
            val haveDevice = withContext(Dispatchers.IO) {
                val pollutantUnit = unitService.getCurrentPollutantUnit()
                PollutantDataUtils.initPollutantUnit(pollutantUnit)
                DeviceDepository.getInstance().haveDevice()
            }
            DeviceDepository.getInstance().totalDeviceCount = arrayData.total
            val userInfo = arrayData.data?.first()
            UserManager.setUerInfo(userInfo);

            val loginState = LoginState(3, arrayData.enMessage)
            // Page state 6 when a device exists, 5 otherwise; the login sub-state is set to 3 in
            // both cases.
            val loginPageState = if (haveDevice) 6 else 5
            send(_loginFlow.value.copy(state = loginPageState, loginState = loginState))
        }
    }

    /**
     * Returns true only when back is handled here: the create page (2) goes back to login. The
     * update page (3) emits page state -2 and returns false, leaving the caller to handle back.
     */
    fun onBackKeyPressed(): Boolean {
        if (_loginFlow.value.state == 2) {
            enterLoginView()
            return true
        } else if (_loginFlow.value.state == 3) {
            send(_loginFlow.value.copy(state = -2))
            return false
        }
        return false
    }

    /**
     * Sub-state 2 blocks repeated calls. On success it clears user info, shows 3 for 500 ms, then
     * returns to page 1 with the reset state at -1.
     */
    fun resetPassword() {
        if (_loginFlow.value.resetPwdState.state == 2) {
            return
        }
        val creatingState = _loginFlow.value.resetPwdState.copy(state = 2)
        send(creatingState)
        viewModelScope.launch(Dispatchers.IO) {
            val account = service.sendResetPwdEmail(resetPasswordEmail)
            if (!account.success) {
                send(_loginFlow.value.resetPwdState.copy(4, account.enMessage))
                return@launch
            }
            UserManager.setUerInfo(null)
            send(_loginFlow.value.resetPwdState.copy(3, account.enMessage))
            delay(500)
            send(_loginFlow.value.copy(state = 1, resetPwdState = ResetPwdState(-1, "")))
        }
    }

    /**
     * The request uses the stored email and stored password. On success the newly encrypted
     * password is stored, so later automatic login uses it.
     */
    fun resetPasswordByPwd(oldPassword: String, newPassword: String) {
        if (_loginFlow.value.resetPwdState.state == 2) {
            return
        }

        val creatingState = _loginFlow.value.resetPwdState.copy(state = 2)
        send(creatingState)
        viewModelScope.launch(Dispatchers.IO) {
            val loginEmail = SettingMMkv.getStringValue(SettingFiled.LOGIN_NAME)
            val loginPsw = SettingMMkv.getStringValue(SettingFiled.LOGIN_PWD)

            val account = service.resetPassword(loginEmail, loginPsw, AESCipher.getInstance().encrypt(newPassword))
            if (!account.success) {
                send(_loginFlow.value.resetPwdState.copy(4, account.enMessage))
                return@launch
            }
            SettingMMkv.setValue(SettingFiled.LOGIN_PWD, AESCipher.getInstance().encrypt(newPassword))
            UserManager.setUerInfo(null)
            send(_loginFlow.value.resetPwdState.copy(3, account.enMessage))

            delay(500)
            send(_loginFlow.value.copy(state = 1, resetPwdState = ResetPwdState(-1, "")))
        }
    }

    fun setConfirmPassword(pwd: String) {
        // Triggers the create-form check, so confirmation changes are validated with the same 800
        // ms debounce.
        confirmPassword = pwd
        checkPassword()
    }

    /**
     * Unlike setEmail, this does not update login availability. The create form checks the email
     * in checkPassword, run again here so an email typed last is checked too.
     */
    fun setCreateEmail(email: String) {
        this.email = email
        checkPassword()
    }

    fun setEmail(email: String) {
        this.email = email
        checkAvailable()
    }

    fun setEnterPassword(password: String) {
        this.password = password
        checkAvailable()
    }

    /**
     * Writes the shared password field that login and doCreate also read; true lets an empty
     * confirmation pass.
     */
    fun setNewPassword(pwd: String) {
        password = pwd
        checkPassword(true)
    }

    /**
     * No debounce here: the reset sub-state becomes 1 as soon as the email is non-empty, and 0
     * otherwise.
     */
    fun setResetPwdEmail(email: String) {
        resetPasswordEmail = email
        val available = !email.isEmpty()
        val resetPwdState = ResetPwdState(if (available) 1 else 0, "")
        send(
            _loginFlow.value.copy(
                resetPwdState = resetPwdState
            )
        )
    }
}
