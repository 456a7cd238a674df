/*
 * Checks how LoginRequest reports failures. post() gives the request a WEntity and a listener that
 * stores the objects it receives, then waits for them. Element 1 of that answer is the result
 * code, which is 2 for both failures here, and the toast carries the message. The first case
 * points the request at a URL the server answers with 404, the second at a proxy port on which
 * nothing listens.
 */
package com.solvetro.request;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solvetro.TestSupport;
import com.solvetro.model.WEntity;

import shopstub.ShopServer;

/** The request layer (LoginRequest, BaseRequest, FinalHttp) tells the user of a server error and of an unreachable server. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	private Object[] login(String name, String password) {
		return post(new LoginRequest(RuntimeEnvironment.getApplication()), name, password);
	}

	private Object[] post(LoginRequest request, String name, String password) {
		WEntity entity = new WEntity();
		entity.setUserName(name);
		entity.setPassword(password);
		request.setEntity(entity);
		request.initEntity();
		Object[][] answer = new Object[1][];
		// A one-slot array lets the lambda write the answer, because locals captured by a lambda
		// must be effectively final.
		request.setOnReceiveDataListener(objects -> answer[0] = objects);
		request.post();
		TestSupport.await(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void serverErrorsAndNetworkFailuresAreToldToTheUser() throws Exception {
		LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication());
		request.url = "http://api.shop.example:8080/StoreApp/missing.do";
		assertEquals(2, post(request, "buyer", "123456")[1]);
		assertEquals("服务器错误：404", TestSupport.toast());

		int closed;
		// Port 0 binds any free loopback port, and closing the socket leaves that port with
		// nothing listening.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = socket.getLocalPort();
		}
		// With the proxy port set to that closed port, the login is expected to fail to connect.
		System.setProperty("http.proxyPort", String.valueOf(closed));
		assertEquals(2, login("buyer", "123456")[1]);
		assertEquals("由于网络原因无法链接到服务器...", TestSupport.toast());
		ShopServer.startAsProxy();
	}
}
