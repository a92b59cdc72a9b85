package net.rendanex.jenkinsci.util

import java.net.Proxy
import scala.beans.BeanProperty

/**
 * Represents a connection scheme which can then be used to generate a connection to a server.
 */
class ConnectionScheme(user:String,pass:String,url:String,authRequired:Boolean){
  @BeanProperty val userName : String = user
  @BeanProperty val password : String = pass
  @BeanProperty val serverUrl : String = url
  @BeanProperty val authenticationRequired : Boolean = authRequired
  @BeanProperty var proxy : Proxy = Proxy.NO_PROXY
  @BeanProperty var readTimeout: Int = 30
  @BeanProperty var acceptSelfSignedCertificates = false
    
}
