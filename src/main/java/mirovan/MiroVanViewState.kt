package mirovan

data class MiroVanViewState(val address: SelectMapAddress? = null, val errorMessage: String? = null)
{
    
    /**
     * An error wins over an address, and with neither set the state is Loading.
     */
    fun resolveState(): MapViewModel
    {
        if (errorMessage != null)
            return MapViewModel.Error
        if (address != null)
            return MapViewModel.Address
        return MapViewModel.Loading
    }
}
