/*
 * Hands out a Retrofit instance, which the endpoint factories pass to their modules.
 */
package api;

import retrofit2.Retrofit;

public interface RetrofitProvider {

    Retrofit retrofit();

}
