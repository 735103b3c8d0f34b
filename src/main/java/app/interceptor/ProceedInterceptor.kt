package app.interceptor

import re.J_2
import re.u_2
import re.v_2

import we.f_2

class ProceedInterceptor: v_2 {
    // Continues the chain with its current value, unchanged.
    override fun intercept(chain: u_2): J_2 {
        // The cast fails with an exception if the chain is not an f_2.
        val realExecution = chain as f_2
        return chain.b(realExecution.e)
    }
}
