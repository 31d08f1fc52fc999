/*
 * Exposes one static method to JavaScript under the RPC class name "Logger". It takes a single
 * string and writes it to the native debug log, prefixed with a row of asterisks.
 */
package com.bellemex.adframework;

import com.bellemex.internal.logging.Logger;
import com.bellemex.internal.logging.LoggerFactory;
import com.bellemex.internal.rpc.base.RPCObject;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.classrepresentation.RPCMethodParameterType;

/**
 * RpcLogger is an RPC object that enables JS to send logs to the native side.
 */
public class RpcLogger extends RPCObject {

    /**
     * The method is registered as static with one STRING parameter, so JS calls it on the class
     * rather than on an instance.
     */
    public static RPCClass registerRpcClass() {
        final RPCClass rpcClass = new RPCClass(RpcLogger.class, "Logger");
        RPCClassMethod rpcClassMethod = new RPCClassMethod("log",
                               "log",
                               RPCMethodParameterType.STRING);

        rpcClass.addStaticMethod(rpcClassMethod);
        return rpcClass;
    }

    public static void log(String message) {
        final Logger logger = LoggerFactory.getLogger(RpcLogger.class);
        logger.debug("*************************" + message);
    }
}
