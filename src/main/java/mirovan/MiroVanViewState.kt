/*
 * Carries the sheet's address and error message; resolveState checks the error first, then the
 * address, and otherwise gives Loading.
 */
package mirovan

data class MiroVanViewState(val address: SelectMapAddress? = null, val errorMessage: String? = null)
{
    
    fun resolveState(): SelectMapState
    {
        if (errorMessage != null)
            return SelectMapState.Error
        if (address != null)
            return SelectMapState.Address
        return SelectMapState.Loading
    }
}
