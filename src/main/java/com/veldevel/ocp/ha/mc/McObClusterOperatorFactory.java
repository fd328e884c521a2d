/*
 * Declares ways to obtain connectors, operators and cluster info for a cluster, keyed by a user
 * name plus a cluster id, a server address list or an explicit password. tryGetObConnector is the
 * only method returning an ObConnector.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.mc.operation.model.McObCluster;
import com.veldevel.ocp.obsdk.connector.ObConnector;
import com.veldevel.ocp.obsdk.connector.ObServerAddr;
import com.veldevel.ocp.obsdk.operator.ObOperator;

import java.util.List;

public interface McObClusterOperatorFactory {
    ObConnector tryGetObConnector(String username, Long obClusterId);

    ObOperator createObOperator(String username, Long obClusterId);

    ObOperator createSystemObOperator(String username, Long obClusterId);

    ObOperator createObOperator(String username, Long clusterId, String password);

    ObOperator createObOperator(String username, List<ObServerAddr> observers, String passwordWithMeta, String connectUrl);

    ObOperator createObOperator(String username);

    McObCluster getOcpObClusterInfo(String username, Long obClusterId);

}
