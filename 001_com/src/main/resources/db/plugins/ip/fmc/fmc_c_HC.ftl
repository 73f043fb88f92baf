<@common.fmcInit "static "/>
