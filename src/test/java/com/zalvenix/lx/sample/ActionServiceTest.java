/*
 * Checks how action methods are found and run. Each @ActionMethod carries a six-digit action, and
 * ServiceInvoker builds the same key from a message's type and code, each zero-padded to three
 * digits, as the logged "001002" for type 1, code 2 shows. One test finds SampleService by
 * scanning its package through ActionServiceFactory; the other registers it by class name through
 * ServiceFactory and runs it through ServiceInvoker.
 */
package com.zalvenix.lx.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalvenix.lx.common.bean.ActionServiceBean;
import com.zalvenix.lx.common.bean.HttpResultBean;
import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.componant.ActionMethod;
import com.zalvenix.lx.common.componant.ActionService;
import com.zalvenix.lx.common.componant.ActionServiceFactory;
import com.zalvenix.lx.common.componant.ServiceFactory;
import com.zalvenix.lx.common.componant.ServiceInvoker;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public class ActionServiceTest {

    @ActionService
    public static class SampleService {
        static final HttpResultBean RESULT = new HttpResultBean();
        static NewMsgBean last;

        /**
         * nr = true reads back as isNeedResult, and only then does executeService pass the
         * method's return value back.
         */
        @ActionMethod(action = "901909", nr = true)
        public HttpResultBean withResult(NewMsgBean msg) {
            last = msg;
            return RESULT;
        }

        @ActionMethod(action = "901910")
        public HttpResultBean withoutResult(NewMsgBean msg) {
            last = msg;
            return RESULT;
        }
    }

    private static NewMsgBean msg(int type, int code) {
        NewMsgBean msg = new NewMsgBean();
        msg.setSn("SN42");
        msg.setMsgType(type);
        msg.setMsgCode(code);
        return msg;
    }

    @Test
    public void scanningAPackageFindsItsActionMethods() throws Exception {
        ActionServiceFactory.initOuterService("com.zalvenix.lx.sample");

        ActionServiceBean bean = ActionServiceFactory.getActionServiceBean("901909");
        assertEquals("withResult", bean.getActionMethod());
        assertTrue(bean.isNeedResult());
        assertTrue(bean.getServiceObject() instanceof SampleService);
        assertFalse(ActionServiceFactory.getActionServiceBean("901910").isNeedResult());
    }

    @Test
    public void invokerRunsTheMethodOfTheMessagesTypeAndCode() throws Exception {
        ServiceFactory.addOuterServiceClasses(SampleService.class.getName());
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler logHandler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger("com.zalvenix.lx").addHandler(logHandler);

        // Type 901 and code 909 form the key 901909, so withResult runs and its own RESULT
        // instance comes back.
        assertSame(SampleService.RESULT, ServiceInvoker.executeService(msg(901, 909)));
        NewMsgBean noResult = msg(901, 910);
        // withoutResult still runs, as last shows, but without nr its result is dropped and the
        // call returns null.
        assertNull(ServiceInvoker.executeService(noResult));
        assertSame(noResult, SampleService.last);
        // No method has the key 001002, so the call returns null and logs that key.
        assertNull(ServiceInvoker.executeService(msg(1, 2)));
        logHandler.flush();
        assertTrue(log.toString().contains("Action Command:001002 has no related service"));
        // invokeMethod calls the named method on the given class with the argument, here
        // Integer.parseInt("42").
        assertEquals(42, ServiceInvoker.invokeMethod(Integer.class, "parseInt", "42"));
    }
}
