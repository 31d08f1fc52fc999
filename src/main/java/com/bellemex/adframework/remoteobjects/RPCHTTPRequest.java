/*
 * Exposes an outgoing HTTP request as an RPC object, so a remote caller can fill in its url,
 * method, headers and payload through the registered setters and then invoke "perform". The
 * setters only store values in instance fields, and getHttpConnection reads them when perform
 * runs, so every property must be set before perform is called. Perform opens and sends the
 * connection, then reads the status code, response headers and body into a map that goes back
 * through the request's response block. Any exception along that path is turned into an error
 * response by sendErrorResponseForRequest.
 */
package com.bellemex.adframework.remoteobjects;

import com.bellemex.internal.rpc.base.RPCObject;
import com.bellemex.internal.rpc.classrepresentation.CallBlock;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassInstance;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.classrepresentation.RPCClassProperty;
import com.bellemex.internal.rpc.classrepresentation.RPCClassPropertyMode;
import com.bellemex.internal.rpc.classrepresentation.RPCMethodParameterType;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.messagetype.RPCRequest;
import com.bellemex.internal.rpc.messagetype.RPCResponse;
import com.bellemex.internal.rpc.messagetype.error.ErrorDomain;
import com.bellemex.internal.rpc.messagetype.error.RPCError;
import com.bellemex.internal.rpc.messagetype.error.RPCErrorBuilder;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.util.StringUtils;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;

public class RPCHTTPRequest extends RPCObject{

	/**
	 * Read only by getHttpConnection; when null, no extra request properties are set.
	 */
	private HashMap<String, String> request_headers;
	private String request_url, request_method, request_payload;
	
	/**
	 * Builds the RPC class description: five properties, each bound to an accessor by method name,
	 * and two instance methods whose call blocks cast the bound instance back to RPCHTTPRequest.
	 */
	public static RPCClass registerRpcClass(){
		
		RPCClass network_rpc_class = new RPCClass(RPCHTTPRequest.class, "wisp.network.HTTPRequest");
		
		RPCClassProperty prop_url = new RPCClassProperty("url", RPCClassPropertyMode.READ_WRITE, "setUrl", RPCMethodParameterType.STRING);
		RPCClassProperty prop_method = new RPCClassProperty("method", RPCClassPropertyMode.READ_WRITE, "setMethod", RPCMethodParameterType.STRING);
		RPCClassProperty prop_headers = new RPCClassProperty("headers", RPCClassPropertyMode.READ_WRITE, "setHeaders", RPCMethodParameterType.HASHMAP);
		RPCClassProperty prop_payload = new RPCClassProperty("payload", RPCClassPropertyMode.READ_WRITE, "setPayload", RPCMethodParameterType.STRING);
		RPCClassProperty prop_progress = new RPCClassProperty("progress", RPCClassPropertyMode.READ_ONLY, "getProgress", RPCMethodParameterType.NUMBER);

		RPCClassMethod perform_method = new RPCClassMethod("perform", new CallBlock() {
			@Override
			public void perform(RPCRemoteObjectController remoteObjectController,RPCClassInstance classInstance, RPCClassMethod method, RPCRequest request) {
				try
				{
	        		RPCHTTPRequest perform_instance = (RPCHTTPRequest) classInstance.getInstance();
	        		HttpURLConnection https_connection = perform_instance.getHttpConnection();
	        		HashMap<String, Object> response_map = new HashMap<String, Object>();
	        		// On HttpURLConnection, getResponseCode makes the request happen if
	        		// getHttpConnection has not already connected by writing a payload.
	        		response_map.put("statusCode", https_connection.getResponseCode());
	        		response_map.put("headers", https_connection.getHeaderFields());
	        		// HttpURLConnection's getInputStream throws for error statuses (400 and
	        		// above), so such responses end in the catch below as an error response rather
	        		// than a result map.
	        		response_map.put("payload", IOUtils.convertInputStreamToString(https_connection.getInputStream()));
	        		
		    		RPCResponse response = request.createResponse();
		    		response.setResult(response_map);
		    		request.getResponseBlock().perform(response);
				}
				catch(Exception exp)
				{
					// The error path reuses the instance so that the failure reply goes through
					// the same response block as a success would.
					RPCHTTPRequest performInstance = (RPCHTTPRequest)classInstance.getInstance();
					performInstance.sendErrorResponseForRequest(request, exp.getMessage());
				}				
			}
		});
		
		RPCClassMethod cancel_method = new RPCClassMethod("cancel", new CallBlock() {
			@Override
			public void perform(RPCRemoteObjectController remoteObjectController,RPCClassInstance classInstance, RPCClassMethod method, RPCRequest request) {
				try
				{
	        		RPCHTTPRequest perform_instance = (RPCHTTPRequest) classInstance.getInstance();
	        		
		    		RPCResponse response = request.createResponse();
		    		response.setResult("Not implemented yet!");
		    		request.getResponseBlock().perform(response);
				}
				catch(Exception exp)
				{
					RPCHTTPRequest performInstance = (RPCHTTPRequest)classInstance.getInstance();
					performInstance.sendErrorResponseForRequest(request, exp.getMessage());
				}				
			}
		});
		
		network_rpc_class.addProperty(prop_url);
		network_rpc_class.addProperty(prop_method);
		network_rpc_class.addProperty(prop_headers);
		network_rpc_class.addProperty(prop_payload);	
		network_rpc_class.addProperty(prop_progress);	
		
		network_rpc_class.addInstanceMethod(perform_method);
		network_rpc_class.addInstanceMethod(cancel_method);
		
		return network_rpc_class;
	}
	
	//Private methods
	private HttpURLConnection getHttpConnection() throws Exception
	{
		// A malformed or null request_url fails here, and perform reports it as an error response.
		URL url = new URL(request_url);
		HttpURLConnection com_connection = (HttpURLConnection) url.openConnection();
		com_connection.setDoInput(true);
		// Output is enabled only when there is a body to send, so requests with a blank payload
		// stay input-only.
		com_connection.setDoOutput(!StringUtils.isBlank(request_payload));
		
		// A blank method leaves the connection's default in place; on the standard implementation,
		// writing a body with that default turns the request into POST.
		if(!StringUtils.isBlank(request_method))
			com_connection.setRequestMethod(request_method);

		// Headers must be applied before getOutputStream below, because that call connects and
		// HttpURLConnection rejects setRequestProperty after connecting.
		if(null != request_headers)
		{
		    Iterator<Entry<String, String>> it = request_headers.entrySet().iterator();
		    while (it.hasNext()) 
		    {
		        Map.Entry<String, String> pairs = (Map.Entry<String, String>)it.next();
		        com_connection.setRequestProperty(pairs.getKey(), pairs.getValue());
		    }			
		}
				
		if(!StringUtils.isBlank(request_payload))
		{
			// The body is encoded as UTF-8, and closing in finally flushes the writer and closes
			// the output stream even if the write throws.
			OutputStreamWriter os_writer = new OutputStreamWriter(com_connection.getOutputStream(), "UTF-8");
			try
			{
				os_writer.write(request_payload);
			}
			finally
			{
				os_writer.close();
			}
		}
		
		return com_connection;
	}
	
	/**
	 * Replies to the request with an RPCError in the ANDROID domain with code 0, tagged with the
	 * request's identifier. A blank message sends a response with no result set. A JSONException
	 * while building the reply ends the call without sending anything.
	 */
	private void sendErrorResponseForRequest(RPCRequest request, String errorMessage) {
        
		try
		{
			RPCResponse response = request.createResponse();
			if (!StringUtils.isBlank(errorMessage))
			{
				RPCError error = new RPCErrorBuilder(ErrorDomain.ANDROID, 0).withId(request.getIdentifier())
				        .withMessage(errorMessage)
				        .build();
				
				response.setResult(error);
			}
			
			request.getResponseBlock().perform(response);					
		}
		catch(JSONException ex)
		{
			
		}
	}	
		
	//Set methods for properties
	public void setUrl(String p)
	{
		request_url = p;
	}
	public void setMethod(String p)
	{
		request_method = p;
	}
	public void setHeaders(HashMap<String, String> p)
	{
		request_headers = p;
	}
	public void setPayload(String p)
	{
		request_payload = p;
	}
	
}
