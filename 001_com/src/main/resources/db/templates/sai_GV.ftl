<@common.saiHandles/>
