<@common.fmcMsp/>
