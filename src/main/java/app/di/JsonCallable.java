/*
 * Each call returns a JsonResult wrapping a new empty JSONObject; the source is ignored.
 */
package app.di;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class JsonCallable implements Callable {
    public JsonCallable(JsonSource source) {
    }

    @Override
    public final Object call() {
        return new JsonResult(new JSONObject());
    }
}
