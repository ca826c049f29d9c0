/*
 * Pairs an asset entity with a business percentage, exposed through getters only.
 */
package at.gv.bmf.bmf2go.data.local.model;

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

@AllArgsConstructor
@Getter
public class AssetBusinessHolder {
    /**
     * The generated constructor throws NullPointerException when either argument is null.
     */
    @NonNull private AssetEntity assetEntity;
    @NonNull
    private Integer businessPercentage;
}
