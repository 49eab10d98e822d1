/*
 * Returns the Retrofit instance passed at construction from every retrofit() call.
 */
package api

import retrofit2.Retrofit

class RetrofitClient(retrofitObj: Retrofit) : RetrofitProvider {
    private var retrofit = retrofitObj

    override fun retrofit(): Retrofit {
        return retrofit
    }
}
