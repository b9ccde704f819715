/*
 * Wraps a producer and its context as a data source of a_2<T> values, built only through the
 * static create method. create brackets construction with b_2.a and b_2.b whenever b_2.d() is
 * true. The overrides route each value through a_2's static u or m before use.
 */
package app.datasource;

import com.facebook.datasource.c_2;
import com.facebook.imagepipeline.producers.e1_2;
import com.facebook.imagepipeline.producers.f1_2;
import com.facebook.imagepipeline.producers.m1_2;

import c3.d_2;

import g3.b_2;

import j1.a_2;

public class CloseableDataSourceAdapter<T> extends ProducerDataSource<a_2<T>> {

    /**
     * Private, so instances come only from create.
     */
    private CloseableDataSourceAdapter(e1_2<a_2<T>> producer, m1_2 producerContext,
                                       d_2 requestListener) {
        super(producer, producerContext, requestListener);
    }

    public static <T> c_2<a_2<T>> create(
            e1_2<a_2<T>> p,
            m1_2 ctx,
            d_2 listener) {
        if (b_2.d()) {
            b_2.a("CloseableProducerToDataSourceAdapter#create");
        }
        CloseableDataSourceAdapter<T> dataSource = new CloseableDataSourceAdapter<>(p, ctx, listener);
        if (b_2.d()) {
            b_2.b();
        }
        return dataSource;
    }

    @Override
    protected void f(a_2<T> result) {
        a_2.u(result);
    }

    @Override
    public a_2<T> getResult() {
        return a_2.m(super.getResult());
    }

    @Override
    protected void D(a_2<T> ref, int status, f1_2 listener) {
        super.D(a_2.m(ref), status, listener);
    }

}
