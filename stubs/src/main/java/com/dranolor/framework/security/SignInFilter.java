/*
 * Stand-in for the framework's sign-in (com.dranolor.*, not served by any registry):
 * HTTP Basic on each request, checked against F_USERINFO with DranolorPasswordEncoder.
 * The valid user's DranolorUserDetails goes on the request, where WebOptUtils finds it.
 * No valid credentials: 401 with WWW-Authenticate: Basic. Only the phone login and the
 * exchange handlers that check their own `secret` parameter pass without sign-in.
 */
package com.dranolor.framework.security;

import com.dranolor.framework.common.WebOptUtils;
import com.dranolor.framework.security.model.DranolorPasswordEncoder;
import com.dranolor.framework.system.po.UserInfo;
import com.dranolor.framework.system.service.SysUserManager;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.util.UrlPathHelper;

import javax.annotation.Resource;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

@Component("signInFilter")
public class SignInFilter extends OncePerRequestFilter {

    static final Set<String> OPEN_PATHS = new HashSet<>(Arrays.asList(
            "/phone/home/loginByPhone",
            "/sjcj/villagejbxx/list3",
            "/sjcj/farmhousejbxx/list3",
            "/task/taskassignment/list2",
            "/sjcj/facility/list2",
            "/sjcj/facility/getSHFacility"));

    private final UrlPathHelper urlPathHelper = new UrlPathHelper();

    @Resource
    private SysUserManager sysUserManager;

    @Resource
    private DranolorPasswordEncoder passwordEncoder;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                    FilterChain chain) throws ServletException, IOException {
        if (OPEN_PATHS.contains(urlPathHelper.getPathWithinApplication(request))) {
            chain.doFilter(request, response);
            return;
        }
        UserInfo user = signIn(request.getHeader("Authorization"));
        if (user == null) {
            response.setHeader("WWW-Authenticate", "Basic realm=\"nfgl\", charset=\"UTF-8\"");
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        request.setAttribute(WebOptUtils.CURRENT_USER_ATTRIBUTE, sysUserManager.loadUserDetails(user));
        chain.doFilter(request, response);
    }

    /** The user whose login name and password the Basic header carries, or null. */
    private UserInfo signIn(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        if (colon <= 0) {
            return null;
        }
        UserInfo user = sysUserManager.loadUserByLoginname(credentials.substring(0, colon));
        if (user == null || !passwordEncoder.isPasswordValid(user.getUserPin(),
                credentials.substring(colon + 1), user.getUserCode())) {
            return null;
        }
        return user;
    }
}
