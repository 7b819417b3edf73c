/*
 * Sealed set of login screen states: loading, success, or an error carrying its LoginErrorCode.
 */
package pl.galsadex.watch.authentication.view

import pl.galsadex.watch.domain.model.authentication.LoginErrorCode

sealed class LoginState {
  object Loading : LoginState()
  object Success : LoginState()
  data class Error(val loginErrorCode: LoginErrorCode) : LoginState()
}
