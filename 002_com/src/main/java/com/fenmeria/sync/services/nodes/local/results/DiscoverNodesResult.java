/*
 * Result carrying only a status code, with nothing beyond BaseResult.
 */
package com.fenmeria.sync.services.nodes.local.results;

import com.fenmeria.sync.services.common.results.BaseResult;

public class DiscoverNodesResult extends BaseResult {

    public DiscoverNodesResult(int resultCode) {
        super(resultCode);
    }

}
